/*
 * Shows a per-question summary read from QuizManager; the text starts empty and is filled only
 * when loadResult is called.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.QuizManager;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class QuizResultFragment extends BaseFragment {

    TextView result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quiz_result, container, false);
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
        result = (TextView) rootView.findViewById(R.id.result);
    }

    @Override
    protected void setViewContents() {
        result.setText("");
    }

    /**
     * Requires setViews to have run. Lines show 1-based numbers for 0-based indices, so with two
     * questions where only the first is correct the text is "1 otazka: Dobre" then "2 otazka: :(",
     * each ending in a newline.
     */
    public void loadResult() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < QuizManager.getInstance().getQuestionsCount(); i++) {
            sb.append(i + 1)
                    .append(" otazka: ")
                    .append(QuizManager.getInstance().isQuestionCorrect(i) ? "Dobre" : ":(")
                    .append("\n");
        }
        result.setText(sb.toString());
    }
}
