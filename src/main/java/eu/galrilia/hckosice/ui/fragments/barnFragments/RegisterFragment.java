/*
 * Builds the account registration form, binds its fields and hands the register button, the
 * have-account text, the terms text and the terms checkbox to a RegisterPresenter, which gets this
 * fragment as its view. Public getters and validators expose the input: getName and getSurname
 * mark an empty field as failed but still return its text, isPasswordValid flags short passwords,
 * and checkMissing and resetCheck tint the terms checkbox red or gray. onCreateView must bind the
 * views before it creates the presenter, because the presenter is given those views.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPRegister;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.RegisterPresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

public class RegisterFragment extends BaseFragment implements MVPRegister.RequiredViewOps {

    /**
     * VerifiedEditText fields can be marked failed through setFail; all of them stay null until
     * setViews runs.
     */
    private VerifiedEditText emailEditText, passwordEditText, name, surname;
    private TextView haveAccountTextView, termsAndConds;
    private Button registerButton;
    private AppCompatCheckBox termsAndCondsCheck;
    private RegisterPresenter presenter;

    public static RegisterFragment newInstance(Bundle args) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView comes from BaseFragment, and every setup method below reads views from it, so
        // it has to be assigned first.
        rootView = inflater.inflate(R.layout.fragment_register, container, false);

        setActionBar();
        // setViews has to run before setViewContents, because setUpMVP passes the bound views to
        // the presenter; reversing the two would hand it null views.
        setViews();
        setViewContents();
        return rootView;
    }

    @Override
    protected void setActionBar() {
        setHasOptionsMenu(true);
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
    }

    @Override
    protected void setViews() {
        emailEditText = rootView.findViewById(R.id.register_email);
        passwordEditText = rootView.findViewById(R.id.register_password);
        registerButton = rootView.findViewById(R.id.register_button);
        haveAccountTextView = rootView.findViewById(R.id.back_button);
        termsAndConds = rootView.findViewById(R.id.terms_text);
        name = rootView.findViewById(R.id.register_name);
        surname = rootView.findViewById(R.id.register_surname);
        termsAndCondsCheck = rootView.findViewById(R.id.terms_and_conds);
    }

    @Override
    protected void setViewContents() {
        setUpMVP();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This runs on each menu preparation, so the calendar item stays hidden while this screen
        // is shown.
        hideCalendarMenuItem();
    }

    @Override
    public Context getAppContext() {
        // Works only while the fragment is attached, because getContext() returns null otherwise.
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    private void setUpMVP() {

        presenter = new RegisterPresenter(this);
        presenter.setRegisterButtonOnClickListener(registerButton);
        presenter.setHaveAccountClickListener(haveAccountTextView);
        presenter.setTermsAndConditionsView(termsAndConds);
        presenter.setTermsAndConsCheckBoxListener(termsAndCondsCheck);
    }

    /**
     * Returns the raw text, which may be empty, or null if setViews has not bound the field yet;
     * nothing is validated here.
     */
    public String getEmail() {
        if (emailEditText != null)
            return emailEditText.getText().toString();

        return null;
    }

    public String getPassword() {
        if (passwordEditText != null)
            return passwordEditText.getText().toString();

        return null;
    }

    /**
     * An empty name is flagged through setFail and still returned as "", so callers must check for
     * emptiness themselves; reading it has a visible side effect.
     */
    public String getName() {
        if (name != null) {
            if (name.getText().toString().isEmpty()) {
                name.setFail();
            }
            return name.getText().toString();
        }
        return null;
    }

    public String getSurname() {
        if (surname != null) {
            if (surname.getText().toString().isEmpty()) {
                surname.setFail();
            }
            return surname.getText().toString();
        }
        return null;
    }

    public boolean isTermsAndConsClicked() {
        if (termsAndCondsCheck != null) {
            return termsAndCondsCheck.isChecked();
        }

        return false;
    }

    /**
     * This has no null check, unlike the getters, so it may only be called after onCreateView; the
     * format check itself is VerifiedEditText.verifyMail.
     */
    public boolean isMailValid() {
        return emailEditText.verifyMail();
    }

    /**
     * The password needs at least 8 characters: "abcdefgh" (length 8 > 7) passes, while "abcdefg"
     * (length 7) fails and the field is marked failed.
     */
    public boolean isPasswordValid() {
        if (passwordEditText.getText().length() > 7)
            return true;
        passwordEditText.setFail();
        return false;
    }

    public void emailWrong() {
        emailEditText.setFail();
    }

    public void passWrong() {
        passwordEditText.setFail();
    }

    public void checkMissing() {
        // The platform setButtonTintList is missing below Lollipop, so the compat helper applies
        // the tint there; both branches set a single red tint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(termsAndCondsCheck, ColorStateList.valueOf(getContext().getResources().getColor(R.color.red)));
        } else {
            termsAndCondsCheck.setButtonTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.red)));
        }

    }

    /**
     * Reverses checkMissing by tinting the box back to gray_20, with the same version split.
     */
    public void resetCheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CompoundButtonCompat.setButtonTintList(termsAndCondsCheck, ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_20)));
        } else {
            termsAndCondsCheck.setButtonTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.gray_20)));
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Only email and password lose focus here; name and surname are left as they are.
        passwordEditText.clearFocus();
        emailEditText.clearFocus();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
