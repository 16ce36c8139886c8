/*
 * Shows the betting screen with three CheckableLinearLayout buttons that behave as a single-choice
 * group. onCreateView inflates the layout and calls setViews, which finds the buttons, makes the
 * fragment their click listener and checks the left one. From then on onClick keeps exactly one of
 * the three checked.
 */
package eu.galrilia.hckosice.ui.fragments.homeFragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.CheckableLinearLayout;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class BetsFragment extends BaseFragment implements View.OnClickListener {

    CheckableLinearLayout leftButton;
    CheckableLinearLayout middleButton;
    CheckableLinearLayout rightButton;

    public static BetsFragment newInstance(Bundle args) {

        BetsFragment betsFragment = new BetsFragment();
        betsFragment.setArguments(args);
        return betsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bets_bet, container, false);
        setViews();

        return rootView;
    }

    @Override
    protected void setViews() {
        leftButton = rootView.findViewById(R.id.button_left);
        middleButton = rootView.findViewById(R.id.button_middle);
        rightButton = rootView.findViewById(R.id.button_right);
        leftButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Starts with the left option selected, so the group is never shown with nothing chosen.
        leftButton.setChecked(true);

    }

    @Override
    protected void setViewContents() {

    }

    @Override
    protected void setActionBar() {
    }

    @Override
    public void onClick(View v) {

        // The cast holds because this listener is only attached to the three CheckableLinearLayout
        // buttons in setViews; comparing identity with the fields tells which one was tapped.
        CheckableLinearLayout tempView = (CheckableLinearLayout) v;
        if (tempView == leftButton) {
            // Tapping the button that is already checked does nothing, so a choice can't be
            // cleared, only moved to another button.
            if (!leftButton.isChecked()) {

                leftButton.setChecked(true);
                middleButton.setChecked(false);
                rightButton.setChecked(false);
            }
        }

        if (tempView == middleButton) {
            if (!middleButton.isChecked()) {

                leftButton.setChecked(false);
                middleButton.setChecked(true);
                rightButton.setChecked(false);
            }
        }

        if (tempView == rightButton) {
            if (!rightButton.isChecked()) {

                leftButton.setChecked(false);
                middleButton.setChecked(false);
                rightButton.setChecked(true);
            }
        }
    }

}
