/*
 * Holds all quizzes in one list, under the field name quizes; the list starts empty.
 */
package eu.galrilia.hckosice.datamodel.quizdatamodels;

import java.util.ArrayList;
import java.util.List;

public class QuizData {

    private List<Quiz> quizes = new ArrayList<>();

    public List<Quiz> getQuizes() {
        return quizes;
    }

    public void setQuizes(List<Quiz> quizes) {
        this.quizes = quizes;
    }
}
