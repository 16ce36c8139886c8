/*
 * Builds a pager of quiz pages from the first quiz supplied by ContentProvider: one
 * QuizQuestionFragment per question, indexed from 0, followed by a single QuizResultFragment. The
 * constructor creates all fragments up front, and getItem returns those same instances. getCount
 * is therefore the question count plus one; ten questions give eleven pages, with the result at
 * index 10.
 */
package eu.galrilia.hckosice.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.core.QuizManager;
import eu.galrilia.hckosice.datamodel.quizdatamodels.Quiz;
import eu.galrilia.hckosice.ui.fragments.barnFragments.QuizQuestionFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.QuizResultFragment;

import java.util.ArrayList;
import java.util.List;

public class QuizPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> questionFragments = new ArrayList<>();

    public QuizPagerAdapter(Context context, FragmentManager supportFragmentManager) {

        super(supportFragmentManager);

        List<Quiz> quizes = ContentProvider.getInstance(context).getQuizes();
        // The first quiz is made current in the QuizManager singleton before the question count is
        // read from it. An empty quiz list makes get(0) throw.
        QuizManager.getInstance().setCurrentQuiz(quizes.get(0));

        QuizQuestionFragment quizQuestionFragmentAdapter;

        int questionCount = QuizManager.getInstance()
                .getQuestionsCount();

        for (int i = 0; i < questionCount; i++) {
            quizQuestionFragmentAdapter = new QuizQuestionFragment();
            quizQuestionFragmentAdapter.setQuestionId(i);
            questionFragments.add(quizQuestionFragmentAdapter);
        }
        questionFragments.add(new QuizResultFragment());
    }

    /**
     * This relies on the result fragment being the last element, which the constructor ensures by
     * adding it after the question loop.
     */
    public void loadResult() {

        ((QuizResultFragment) questionFragments.get(questionFragments.size() - 1)).loadResult();
    }

    @Override
    public Fragment getItem(int position) {
        return questionFragments.get(position);
    }

    @Override
    public int getCount() {
        return questionFragments.size();
    }
}
