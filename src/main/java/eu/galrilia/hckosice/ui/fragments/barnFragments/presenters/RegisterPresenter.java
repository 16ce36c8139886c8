/*
 * Drives the account sign-up screen: it attaches click handlers to the view's button, terms text
 * and checkbox, validates the form when the button is clicked, and asks AccountManager to create a
 * user linked to the season ticket already stored there. Creation and login are chained through
 * callbacks. A created user triggers a login with the same email and password. A successful login
 * stores the user and token, resets RetrofitController and fetches user info, and only then opens
 * the barn home screen. A LoadingDialog shown when creation starts is dismissed by whichever
 * callback ends the chain, and every view access goes through getView.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.customViews.SpannableBoldUnderlined;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.LoginUserListener;
import eu.galrilia.hckosice.listeners.RegisterUserListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoadingDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPRegister;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The same instance is passed as both the registration and the login listener, so it receives
 * every callback of the chain started in onClick.
 */
public class RegisterPresenter implements MVPRegister.ProvidedPresenterOps, View.OnClickListener,
        RegisterUserListener, LoginUserListener {
    /**
     * Set only in onClick, once a create request has been sent; the failure callbacks and the
     * final success path dismiss it, so they expect onClick to have set it first.
     */
    private LoadingDialog dialog;
    //View reference
    private MVPRegister.RequiredViewOps mView;

    //Constructor
    public RegisterPresenter(MVPRegister.RequiredViewOps mView) {
        // This is the only view the presenter ever uses, since setView ignores its argument.
        this.mView = mView;
    }

    @Override
    public void initializePresenter() {
        // if you have to initialize something in Presenter - put here.
    }

    @Override
    public void setView(MVPRegister.RequiredViewOps view) {
        // if you have to set the view to Presenter - put here.
    }

    @Override
    public void setRegisterButtonOnClickListener(Button button) {
        // Clicks on the register button are handled by this presenter's own onClick below.
        button.setOnClickListener(this);
    }

    @Override
    public void setHaveAccountClickListener(TextView view) {
        // Opens the login screen through the activity; the cast means the view's activity context
        // must be a MainActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getView().getActivityContext()).switchToFragmentAndClear(FragmentSwitcherInterface.FRAGMENT_LOGIN,null);
            }
        });
    }

    @Override
    public void setTermsAndConditionsView(TextView view) {
        // Joins two string resources with a space and makes only the second part clickable.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String termsAndConsString1 = view.getResources().getString(R.string.terms_cons1) + " ";
        String termsAndConsString2 = view.getResources().getString(R.string.terms_cons2);
        ssb.append(termsAndConsString1);
        ssb.append(termsAndConsString2);
        // The span starts just after the first part and its trailing space. For example, a first
        // part of 10 characters becomes 11 with the space, and with a second part of 20 the span
        // covers indices 11 to 31.
        ssb.setSpan(new SpannableBoldUnderlined(R.color.gray_text, view.getContext()) {
            @Override
            public void onClick(View widget) {
                // The terms page opens only when the device is online; otherwise an error snackbar
                // is shown.
                if (Utility.isOnline(getView().getActivityContext()))
                    getView().getFragment().switchToFragment(FragmentSwitcherInterface.FRAGMENT_TERMS_CONDS, null);
                else
                    getView().getFragment().showErrorSnackBar(R.string.no_connection);
            }
        }, termsAndConsString1.length(), termsAndConsString1.length() + termsAndConsString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ssb);
        // LinkMovementMethod routes taps on the span to its onClick; without it the bold
        // underlined part would not react.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap elsewhere on the text only calls the view's resetCheck, the same call the checkbox
        // makes.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().resetCheck();
            }
        });
    }

    @Override
    public void setTermsAndConsCheckBoxListener(AppCompatCheckBox termsAndConsCheckBox) {
        // A missing checkbox is tolerated: no listener is attached and nothing is thrown.
        if (termsAndConsCheckBox == null) return;
        termsAndConsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().resetCheck();
            }
        });
    }

    //It is just a safety net for getting the view reference
    private MVPRegister.RequiredViewOps getView() throws NullPointerException{
        // Throws instead of returning null, so a call made without a view fails at once with a
        // clear message.
        if (mView != null)
            return mView;
        else
            throw new NullPointerException("View is unavailable");
    }

    /**
     * Method for reacting on user action on buttonContinue
     *
     * @param v View the clicked view
     */
    @Override
    public void onClick(View v) {
        // Every check runs even after one fails, so all invalid fields are marked at once; success
        // only records whether any of them failed.
        boolean success = true;
        User newUser = new User();

        // Check terms
        if (!getView().isTermsAndConsClicked()) {
            success = false;
            getView().checkMissing();
        }

        //name and surname must not be empty
        if(getView().getSurname().isEmpty()) success = false;
        if(getView().getName().isEmpty()) success = false;

        //set names to the User object
        newUser.setFamilyName(getView().getSurname());
        newUser.setGivenName(getView().getName());

        //mail is validated even when an earlier check failed
        if (success) success = getView().isMailValid();
        else getView().isMailValid();
        newUser.setEmail(getView().getEmail());

        //password is validated even when an earlier check failed
        if (success) success = getView().isPasswordValid();
        else getView().isPasswordValid();
        newUser.setPassword(getView().getPassword());

        // The ticket must already be in AccountManager; RegisterTicketPresenter stores it before
        // switching to this screen.
        newUser.setSeasonTicketId(AccountManager.getInstance().getTicket().getSeasonTicketId());

        //if user put everything correctly and is online, create the user account
        if (!Utility.isOnline(getView().getActivityContext())) {
            getView().getFragment().showErrorSnackBar(R.string.no_connection);
            return;
        }
        if(success){
            // Passing this routes the create result to the RegisterUserListener methods below; the
            // dialog is shown only when a request is actually sent.
            AccountManager.getInstance().createUser(newUser, this, getView().getAppContext());
            dialog = new LoadingDialog(mView.getActivityContext());
            dialog.show();
        }
    }

    @Override
    public void onCreateUserExists() {
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.user_exists));
        // The email field is marked wrong because the account for that address already exists.
        getView().emailWrong();
    }

    @Override
    public void onCreateUserFailed() {
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.change_pswd_failed));
        getView().emailWrong();
    }

    @Override
    public void onCreateUserSuccess(User user) {
        // Logs in with the email and password read again from the view rather than taken from the
        // returned user; the dialog stays open until the login chain finishes.
        User newUser = new User();
        newUser.setEmail(getView().getEmail());
        newUser.setPassword(getView().getPassword());
        AccountManager.getInstance().loginWithUser(newUser, this, getView().getAppContext());
    }

    @Override
    public void onTicketAlreadyRegistered() {
        // Shows the top fragment of the main bottom sheet and reports that the ticket is already
        // used.
        dialog.dismiss();
        ((MainActivity)getView().getActivityContext()).showTopFragmentInMainBS();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.ticket_already_used));
    }

    @Override
    public void onLogin(UserInfoDto userInfoDto, User user) {
        // User info is requested only after the user and token are stored and the controller is
        // reset.
        AccountManager.getInstance().setLoggedUser(getView().getActivityContext(), user);
        AccountManager.getInstance().setUserToken(getView().getActivityContext(), userInfoDto.getToken());
        RetrofitController.getInstance().resetRetrofitController();
        RetrofitController.getInstance().getUserInfo(new Callback<UserInfoDto>() {
            @Override
            public void onResponse(Call<UserInfoDto> call, Response<UserInfoDto> response) {
                // An error status, an empty body and a network failure all end in onLoginFail,
                // which dismisses the dialog and shows an error.
                if (response.isSuccessful()) {
                    Logger.i("response.body(): " + response.body());
                    if (response.body() != null) {
                        Logger.i("name: " + response.body().getFamilyName());
                        AccountManager.getInstance().setUserInfo(getView().getActivityContext(), response.body());
                        dialog.dismiss();
                        ((MainActivity) getView().getActivityContext()).switchToFragmentAndClear(FragmentSwitcherInterface.FRAGMENT_BARN_HOME, null);
                    } else {
                        onLoginFail();
                    }
                } else {
                    onLoginFail();
                }
            }

            @Override
            public void onFailure(Call<UserInfoDto> call, Throwable t) {
                onLoginFail();
            }
        });
    }

    /**
     * Logout results need no handling on this screen.
     */
    @Override
    public void onLogout(UserInfoDto userInfoDto) {
    }

    @Override
    public void onBadCredentials() {
        dialog.dismiss();
        // Shows the same message as a failed creation or a failed login.
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.change_pswd_failed));
    }

    @Override
    public void onLoginFail() {
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(getView().getActivityContext().getString(R.string.change_pswd_failed));
    }
}
