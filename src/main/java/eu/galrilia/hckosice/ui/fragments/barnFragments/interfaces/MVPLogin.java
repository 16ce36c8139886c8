/*
 * Contract for the login screen between a fragment view and its presenter. The view answers
 * whether mail and password are valid and exposes its fields, fragment and scroll view. The
 * presenter wires the email, Facebook, register and forgotten-password controls and logs in by
 * email or Facebook.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;

import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public interface MVPLogin {

    interface RequiredViewOps {

        boolean isMailValid();

        boolean isPasswordValid();

        BaseFragment getFragment();

        VerifiedEditText getEmailEditText();

        VerifiedEditText getPasswordEditText();

        Context getActivityContext();
        Context getAppContext();

        ScrollView getScrollView();
    }

    interface ProvidedPresenterOps {

        void initializePresenter();
        /**
         * Receives the activity's result call with its request code, result code and data.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void loginWithEmail();
        void setView(RequiredViewOps view);
        void loginWithFacebook();
        void setNoAccountOnClickListener(TextView view);
        void setLoginButtonOnClickListener(Button view);
        void setFacebookLoginButtonOnClickListener(LoginButton view);
        void setRegisterText(TextView view);
        void setFrogotText(TextView view);
        void destroy();

    }
}
