/*
 * Shows the forgot-password form, made of an email field plus forgot and back buttons, all driven
 * by a ForgotPswdPresenter. onCreateView sets up the toolbar, finds the widgets and then creates
 * the presenter. The presenter attaches its own click listeners and reads or flags the email field
 * through this fragment's view methods.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.customViews.VerifiedEditText;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPForgotPswd;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.ForgotPswdPresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * Fragment class for user action: forgotPswd.
 */
public class ForgotPswdFragment extends BaseFragment implements MVPForgotPswd.RequiredViewOps{
    // UI
    private Button forgotButton;
    private Button backButton;
    private VerifiedEditText emailEditText;
    private ForgotPswdPresenter presenter;

    public static ForgotPswdFragment newInstance(Bundle data){
        ForgotPswdFragment forgotPswdFragment = new ForgotPswdFragment();
        forgotPswdFragment.setArguments(data);
        return forgotPswdFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_forgot_pass, container, false);

        setActionBar();
        setViews();
        setViewContents();

        return rootView;
    }

    @Override
    protected void setActionBar(){
        // Enables the options menu so that onPrepareOptionsMenu runs, and shows a title and an up
        // arrow in the toolbar.
        setHasOptionsMenu(true);
        showToolbarTitle();
        setToolbarTitle(getResources().getString(R.string.barn_button_text_barn));
        showHomeAsUpMenuItem();
    }

    @Override
    protected void setViews() {
        emailEditText = rootView.findViewById(R.id.register_email);
        forgotButton = rootView.findViewById(R.id.forgot_button);
        backButton = rootView.findViewById(R.id.back_button);
    }

    @Override
    protected void setViewContents() {
        setUpMVP();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The calendar item is hidden on this screen.
        hideCalendarMenuItem();
    }

    @Override
    public Context getAppContext(){
        // Gives the presenter the application context; getActivityContext returns the fragment's
        // own context instead.
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext(){
        return getContext();
    }

    // MVP
    /**
     * Callback method to set up MVP.
     */
    private void setUpMVP(){
        // This must run after setViews, since the listeners are attached to the buttons found
        // there.
        presenter = new ForgotPswdPresenter(this);
        presenter.setForgotButtonOnClickListener(forgotButton);
        presenter.setBackClickListener(backButton);
    }

    /**
     * @return the email EditText.
     */
    @Override
    public VerifiedEditText getEmail() {
        // Returns null if setViews has not run yet.
        return (emailEditText != null) ? emailEditText : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMailValid() {
        // The email check is delegated to the VerifiedEditText itself.
        return emailEditText.verifyMail();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void emailWrong() {
        emailEditText.setFail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops focus from the email field when the fragment pauses.
        emailEditText.clearFocus();
    }

    @Override
    public BaseFragment getFragment() {
        // Lets the presenter work with this fragment through the BaseFragment type.
        return this;
    }
}
