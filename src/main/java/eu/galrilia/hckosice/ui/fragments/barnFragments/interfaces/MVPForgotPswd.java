/*
 * Contract for the forgot-password screen: the view reports whether the mail is valid, marks a
 * wrong one and exposes its fragment and email field, and the presenter attaches click handlers to
 * the reset button and the back text.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public interface MVPForgotPswd {

    interface RequiredViewOps {

        boolean isMailValid();
        void emailWrong();

        Context getActivityContext();
        Context getAppContext();

        BaseFragment getFragment();
        VerifiedEditText getEmail();

    }

    interface ProvidedPresenterOps {

        void initializePresenter();
        void setView(RequiredViewOps view);
        void setForgotButtonOnClickListener(Button button);
        void setBackClickListener(TextView view);

    }
}
