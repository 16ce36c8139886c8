/*
 * One answer choice for a quiz question: a name string and an isCorrect flag, false until set. The
 * getter is named getIsCorrect rather than isCorrect.
 */
package eu.galrilia.hckosice.datamodel.quizdatamodels;

public class Option {

    private String name;
    private boolean isCorrect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
}
