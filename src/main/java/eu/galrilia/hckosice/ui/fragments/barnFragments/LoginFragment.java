/*
 * Shows the email and password login screen and hands its buttons and text views to a
 * LoginPresenter, which holds the login logic. onCreateView inflates the layout, styles the
 * toolbar and looks up the views, then builds the presenter, which needs those views to already be
 * found. The presenter calls back through the getters and validation methods of the view
 * interface. Both fields are cleared on every pause, and activity results and destruction are
 * passed on to the presenter.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.login.widget.LoginButton;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPLogin;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.LoginPresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * Login with login options
 */
public class LoginFragment extends BaseFragment implements Constants, MVPLogin.RequiredViewOps {
    private VerifiedEditText emailEditText;
    private VerifiedEditText passwordEditText;
    private TextView forgotTextView;
    private TextView noAccountTextView;
    private LoginButton fbLoginButton;
    private Button loginButton;

    private ScrollView scrollView;

    //presenter
    MVPLogin.ProvidedPresenterOps presenter;

    /**
     * Only stores the given arguments; nothing in this class reads them.
     */
    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is the inherited field that setViews and actionDone search for views, so it
        // must be set before they run.
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        showHomeAsUpMenuItem();
        hideCalendarMenuItem();
        toggleDrawerButtonArrow();
        changeToolbarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));

        //init views
        setViews();
        //set values to views
        setViewContents();
        // Runs after setViews, so the password field already exists in rootView.
        actionDone();

        return rootView;
    }

    /**
     * validate password and hide keyboard on 'done'
     */
    @Override
    public void actionDone() {
        // Looks up the same view that setViews stores in passwordEditText.
        VerifiedEditText mPasswordView = (VerifiedEditText) rootView.findViewById(R.id.password);
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean result = false;
                // Only the keyboard's done action is consumed; other actions return false and keep
                // their default handling.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // The result is ignored here, so input shorter than eight characters is only
                    // marked as failed.
                    isPasswordValid();
                    result = true;
                    hideKeyboard();
                }
                return result;
            }
        });
    }

    /**
     * sets the action bar
     *
     * @param menu
     */
    @Override public void onPrepareOptionsMenu(Menu menu) {
        // Applied again each time the menu is prepared, so the toolbar state holds after other
        // screens change it.
        showHomeAsUpMenuItem();
        hideCalendarMenuItem();

        super.onPrepareOptionsMenu(menu);
    }

    @Override protected void setActionBar() {
        changeToolbarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        showToolbarTitle();
        showHomeAsUpMenuItem();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
        hideCalendarMenuItem();
    }

    @Override
    protected void setViews() {
        //init to access views in xml
        loginButton = (Button) rootView.findViewById(R.id.email_login_button);
        emailEditText = (VerifiedEditText) rootView.findViewById(R.id.email);
        passwordEditText = (VerifiedEditText) rootView.findViewById(R.id.password);
        noAccountTextView = (TextView) rootView.findViewById(R.id.login_no_account_button);
        forgotTextView = (TextView) rootView.findViewById(R.id.forgot_pswd);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        //clear views
        emailEditText.setText("");
        // Both fields start empty each time the view is created.
        passwordEditText.setText("");
    }

    @Override
    protected void setViewContents() {
        //change barn button
        changeBarnButton(1);
        changeStatusbarColor(R.color.colorAccent);

        //- set up mvp pattern logic
        setUpMVP();
    }

    /**
     * Must run after setViews, because every view passed here is read from a field that setViews
     * fills. Listeners are attached before initializePresenter, and the register and forgot texts
     * are set after it.
     */
    private void setUpMVP() {
        //init mvp presenter
        presenter = new LoginPresenter(this);

        presenter.setFacebookLoginButtonOnClickListener(fbLoginButton);
        presenter.setNoAccountOnClickListener(noAccountTextView);
        presenter.setLoginButtonOnClickListener(loginButton);
        presenter.initializePresenter();
        presenter.setRegisterText(noAccountTextView);
        presenter.setFrogotText(forgotTextView);
    }

    @Override
    public boolean customOnBackPressed() {
        // Replaces the screen with the home fragment through switchToFragmentAndClear and returns
        // false to the caller in the base class.
        switchToFragmentAndClear(FRAGMENT_HOME, null);
        return false;
    }

    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public Context getActivityContext() {
        return getContext();
    }

    public VerifiedEditText getEmailEditText() {
        // Returns null only when called before setViews has stored the field.
        if (emailEditText != null) {
            return emailEditText;
        } else {
            return null;
        }
    }

    public VerifiedEditText getPasswordEditText() {
        if (passwordEditText != null) {
            return passwordEditText;
        } else {
            return null;
        }
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Leaves the format check to the custom edit text.
     */
    public boolean isMailValid() {
        return emailEditText.verifyMail();

    }

    public boolean isPasswordValid() {
        boolean valid = false;
        // A length greater than 7 means at least 8 characters, so "abcdefgh" passes, while
        // "abcdefg" fails and the field is marked with setFail.
        if (passwordEditText.getText().length() > 7) {
            valid = true;
        } else {
            passwordEditText.setFail();
        }
        return valid;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter gets the result before the base fragment does.
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing text and focus on pause keeps typed credentials from showing again when the
        // screen resumes.
        emailEditText.setText("");
        passwordEditText.setText("");

        passwordEditText.clearFocus();
        emailEditText.clearFocus();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment itself is destroyed.
        presenter.destroy();
        super.onDestroy();
    }
}
