/*
 * Contract for the registration screen. The view reports whether mail and password are valid and
 * whether the terms box is checked, marks failures with emailWrong, passWrong and checkMissing,
 * and returns the entered name, surname, email and password. The presenter wires the register
 * button, terms text, terms checkbox and have-account link.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public interface MVPRegister {

    interface RequiredViewOps {

        boolean isMailValid();
        void emailWrong();

        boolean isPasswordValid();
        void passWrong();

        void checkMissing();
        void resetCheck();

        BaseFragment getFragment();

        String getName();
        String getSurname();
        String getEmail();
        String getPassword();
        boolean isTermsAndConsClicked();

        Context getActivityContext();
        Context getAppContext();

    }

    interface ProvidedPresenterOps {

        void initializePresenter();
        void setView(RequiredViewOps view);
        void setTermsAndConditionsView(TextView view);
        void setRegisterButtonOnClickListener(Button view);
        void setTermsAndConsCheckBoxListener(AppCompatCheckBox view);
        void setHaveAccountClickListener(TextView view);


    }

}
