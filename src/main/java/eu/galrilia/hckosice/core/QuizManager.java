/*
 * Process-wide holder of the quiz being taken: setCurrentQuiz stores it and sizes a per-question
 * answer array, which the correctness getter and setter then index by question position.
 */
package eu.galrilia.hckosice.core;

import eu.galrilia.hckosice.datamodel.quizdatamodels.Question;
import eu.galrilia.hckosice.datamodel.quizdatamodels.Quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds data about quiz you are currently taking
 */
public class QuizManager {

    private static QuizManager instance;
    Quiz quiz; // current quiz
    boolean[] questionCorrect; // true - if I answered correctly - boolean[] questions.count()
    List<Quiz> completedQuizes = new ArrayList<Quiz>();

    public static QuizManager getInstance() {
        // Created lazily on the first call and reused afterward.
        if (instance == null) {
            instance = new QuizManager();
        }

        return instance;
    }

    public void setCurrentQuiz(Quiz quiz) {
        this.quiz = quiz;
        // A fresh all-false array for each quiz, so earlier answers never carry over.
        questionCorrect = new boolean[quiz.getQuestions().size()];
    }

    public int getQuestionsCount() {
        if (quiz == null) {
            return 0;
        } else {
            return quiz.getQuestions().size();
        }
    }

    public Question getQuestion(int index) {
        if (quiz == null) {
            return null;
        } else {
            return quiz.getQuestions().get(index);
        }
    }

    /**
     * Unlike the getters above, this needs setCurrentQuiz to have been called first.
     */
    public List<Question> getCurrentQuestions() {
        return quiz.getQuestions();
    }

    /**
     * Index must lie between 0 and the question count minus one.
     */
    public void setQuestionCorrect(int index, boolean value) {
        questionCorrect[index] = value;
    }

    public boolean isQuestionCorrect(int index) {
        return questionCorrect[index];
    }
}
