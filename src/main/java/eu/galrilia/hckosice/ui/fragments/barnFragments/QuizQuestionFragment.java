/*
 * Shows one quiz question, chosen by questionId, with one radio button per option built at run
 * time. The question is looked up among QuizManager's current questions. A checked-change listener
 * writes whether the picked option is correct back to QuizManager under the same questionId.
 * setQuestionId must be called before the view is created.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.QuizManager;
import eu.galrilia.hckosice.datamodel.quizdatamodels.Option;
import eu.galrilia.hckosice.datamodel.quizdatamodels.Question;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.Utility;

import java.util.Locale;

public class QuizQuestionFragment extends BaseFragment {

    TextView question;
    TextView position;
    RadioGroup questions;

    /**
     * Zero-based index used both to find the question and as the key for the stored answer.
     */
    int questionId;

    public void setQuestionId(final int questionId) {
        this.questionId = questionId;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_quiz_question, container, false);
        setActionBar();
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    protected void setViews() {
        position = (TextView) rootView.findViewById(R.id.position);
        question = (TextView) rootView.findViewById(R.id.question);
        questions = (RadioGroup) rootView.findViewById(R.id.questions);
    }

    @Override
    protected void setViewContents() {
        Question currentQuestion = null;
        // Needs a question whose order equals questionId + 1. For example, questionId 2 finds
        // order 3, and the header then reads "3/N", with N the question count.
        for (Question q : QuizManager.getInstance().getCurrentQuestions()) {
            //order is 1-based, convert into 0-bases
            if (q.getOrder() == questionId + 1) {
                currentQuestion = q;
                break;
            }
        }
        position.setText(String.format(Locale.getDefault(), "%d/%d", currentQuestion.getOrder(), QuizManager.getInstance().getQuestionsCount()));
        question.setText(currentQuestion.getText());

        //radio buttons
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{-android.R.attr.state_checked}, // unchecked
        };
        // Checked buttons use the accent color and unchecked ones use the fixed constant, matched
        // to the two state sets in order.
        int[] colors = new int[]{
                getContext().getResources().getColor(R.color.colorAccent),
                0xFF575554
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        for (Option o : currentQuestion.getOptions()) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
            radioButton.setText(o.getName());
            // The option is stored as the tag so the listener can read back whether it is correct.
            radioButton.setTag(o);
            radioButton.setTextColor(colorStateList);
            // A unique id per button lets the group report the checked button by id, and lets
            // findViewById resolve it.
            radioButton.setId(View.generateViewId());
            radioButton.setButtonDrawable(R.drawable.quiz_radio_btn);
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            // 20 dp of left padding keeps the text away from the custom radio drawable.
            radioButton.setPadding((int) Utility.convertDpToPixel(20, getContext()), 0, 0, 0);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, (int) Utility.convertDpToPixel(12, getContext()), 0, 0);

            // Each option gets 12 dp of top margin from the layout params.
            this.questions.addView(radioButton, layoutParams);
        }

        questions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int i) {
                AppCompatRadioButton radio = (AppCompatRadioButton) questions.findViewById(i);
                // Each new selection overwrites the stored result for this question, so only the
                // last choice counts.
                QuizManager.getInstance().setQuestionCorrect(questionId, ((Option) radio.getTag()).getIsCorrect());
            }
        });
    }
}
