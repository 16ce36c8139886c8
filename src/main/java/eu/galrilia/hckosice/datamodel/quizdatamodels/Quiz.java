/*
 * A quiz with an id, a name and a list of questions. The list starts empty, the getter returns it
 * live, and the setter keeps the list it is given.
 */
package eu.galrilia.hckosice.datamodel.quizdatamodels;

import java.util.ArrayList;
import java.util.List;

public class Quiz {

    private int id;
    private String name;
    private List<Question> questions = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
