/*
 * Runs the login screen: it restores a saved session, logs in with email and password, and moves
 * to the barn home screen. initializePresenter loads the stored user, token and info, and if a
 * user exists it fetches fresh user info before switching screens. loginWithEmail passes this
 * object to AccountManager.loginWithUser as the listener, so the result comes back through
 * onLogin, onBadCredentials or onLoginFail. The shared dialog field is created before each
 * request, and the failure callbacks dismiss it. destroy cancels only the startup request.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.customViews.SpannableBoldUnderlined;
import eu.galrilia.hckosice.datamodel.barn_model.User;
import eu.galrilia.hckosice.datamodel.barn_model.UserInfoDto;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.LoginUserListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoadingDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPLogin;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements Constants, MVPLogin.ProvidedPresenterOps, LoginUserListener {
    private static final String TAG = "[LoginPresenter]";
    private MVPLogin.RequiredViewOps mView;
    private AccessToken mAccessToken;
    private LoadingDialog dialog;

    /**
     * Created with the presenter; onActivityResult forwards every result to it.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    /**
     * Holds only the startup user-info request so that destroy can cancel it; the request started
     * in onLogin is not kept here.
     */
    private Call getUserInfoCall;

    /**
     * The view passed here is the one getView returns for the presenter's whole life, because
     * setView ignores its argument.
     */
    public LoginPresenter(MVPLogin.RequiredViewOps mView) {
        this.mView = mView;

    }

    @Override
    public void setView(MVPLogin.RequiredViewOps view) {

    }

    @Override
    public void initializePresenter() {
        // getView throws NullPointerException when mView is null; that exception, or any other
        // null dereference in this block, is caught and printed, so startup just stops without an
        // error shown.
        try {
            // All three stores are loaded before getLoggedUser is checked; only a restored user
            // triggers the automatic info request, otherwise the form simply stays as it is.
            AccountManager.getInstance().loadUser(getView().getActivityContext());
            AccountManager.getInstance().loadUserToken(getView().getActivityContext());
            AccountManager.getInstance().loadUserInfo(getView().getActivityContext());
            if (AccountManager.getInstance().getLoggedUser() != null) {
                // The form is hidden while the saved session is checked; every failure path below
                // makes it visible again before calling onLoginFail.
                getView().getScrollView().setVisibility(View.INVISIBLE);
                dialog = new LoadingDialog(mView.getActivityContext());
                dialog.show();
                getUserInfoCall = RetrofitController.getInstance().getUserInfo(new Callback<UserInfoDto>() {
                    @Override
                    public void onResponse(Call<UserInfoDto> call, Response<UserInfoDto> response) {
                        if (response.isSuccessful()) {
                            Logger.i("response.body(): " + String.valueOf(response.body()));
                            if (response.body() != null) {
                                Logger.i("name: " + response.body().getFamilyName());
                                getView().getEmailEditText().setText("");
                                getView().getPasswordEditText().setText("");

                                AccountManager.getInstance().setUserInfo(getView().getActivityContext(), response.body());
                                // The dialog is dismissed before the fragment switch, while this
                                // screen still owns it.
                                dialog.dismiss();

                                // args stays null unless Utility.shouldForceBeaconCheckin accepts
                                // this fragment's arguments; in that case only
                                // ARGS_FORCE_FRAGMENT_ID is copied on to FRAGMENT_BARN_HOME.
                                Bundle args = null;
                                if (Utility.shouldForceBeaconCheckin(getView().getFragment().getArguments())) {
                                    args = new Bundle();
                                    args.putInt(BaseFragment.ARGS_FORCE_FRAGMENT_ID, getView().getFragment().getArguments().getInt(BaseFragment.ARGS_FORCE_FRAGMENT_ID));
                                }

                                ((MainActivity) getView().getActivityContext()).switchToFragmentAndClear(FragmentSwitcherInterface.FRAGMENT_BARN_HOME, args);
                            } else {
                                getView().getScrollView().setVisibility(View.VISIBLE);
                                onLoginFail();
                            }
                        } else {
                            getView().getScrollView().setVisibility(View.VISIBLE);
                            onLoginFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoDto> call, Throwable t) {
                        // A call cancelled through destroy only dismisses the dialog, with no
                        // snackbar; the form stays hidden because the screen is being torn down.
                        if (!call.isCanceled()) {
                            getView().getScrollView().setVisibility(View.VISIBLE);
                            onLoginFail();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            }
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoginButtonOnClickListener(Button loginButton) {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithEmail();
            }
        });
    }

    /**
     * The keyboard is closed through the window token of the view that was tapped.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void setFacebookLoginButtonOnClickListener(LoginButton facebookLoginButton) {

    }

    @Override
    public void setNoAccountOnClickListener(TextView registerButton) {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before moving to the register fragment, so it does not
                // stay open over the new screen.
                hideKeyboard(view);
                ((MainActivity) getView().getActivityContext()).switchToFragment(FragmentSwitcherInterface.FRAGMENT_REGISTER_TICKET, null);
            }
        });

    }

    @Override
    public void loginWithFacebook() {

    }

    @Override
    public void loginWithEmail() {
        // The else branch still calls isMailValid, so the mail check runs in every case, but its
        // result counts only when the password passed. For example, an invalid password with a
        // valid mail still leaves isValid false.
        boolean isValid = getView().isPasswordValid();
        if (isValid) {
            isValid = getView().isMailValid();
        } else getView().isMailValid();
        User currentUser = new User();
        currentUser.setEmail(getView().getEmailEditText().getText().toString());
        currentUser.setPassword(getView().getPasswordEditText().getText().toString());
        // The offline check comes after the User is built but before any dialog, so going offline
        // only shows the snackbar.
        if (!Utility.isOnline(getView().getActivityContext())) {
            getView().getFragment().showErrorSnackBar(R.string.no_connection);
            return;
        }
        if (isValid) {
            // The loading dialog is shown after the request starts, and the listener callbacks
            // dismiss it.
            AccountManager.getInstance().loginWithUser(currentUser, this, getView().getActivityContext());
            dialog = new LoadingDialog(mView.getActivityContext());
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setRegisterText(TextView textView) {
        // Builds "acc1 acc2 acc3" from three strings and styles only the middle one, including its
        // trailing space. For example, with "A " and "B " the span covers [2, 4).
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String spannable1 = textView.getResources().getString(R.string.do_not_have_acc1) + " ";
        String spannable2 = textView.getResources().getString(R.string.do_not_have_acc2) + " ";
        String spannable3 = textView.getResources().getString(R.string.do_not_have_acc3);
        builder.append(spannable1);
        builder.append(spannable2);
        builder.append(spannable3);
        builder.setSpan(new SpannableBoldUnderlined(R.color.colorAccent, textView.getContext()), spannable1.length(),
                spannable1.length() + spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // LinkMovementMethod is what routes taps on the TextView to its clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setFrogotText(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String spannable1 = textView.getResources().getString(R.string.forgot_pass1) + " ";
        String spannable2 = textView.getResources().getString(R.string.forgot_pass2);
        builder.append(spannable1);
        builder.append(spannable2);
        // This anonymous subclass runs the base onClick first and then opens the forgot-password
        // fragment.
        builder.setSpan(new SpannableBoldUnderlined(R.color.gray_text, textView.getContext()) {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ((MainActivity) LoginPresenter.this.getView().getActivityContext()).switchToFragment(FragmentSwitcherInterface.FRAGMENT_FORGOT_PASSWORD, null);
            }
        }, spannable1.length(),
                spannable1.length() + spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void destroy() {
        // Setting the field to null afterwards makes a second destroy call do nothing.
        if (getUserInfoCall != null && !getUserInfoCall.isCanceled()) {
            getUserInfoCall.cancel();
        }
        getUserInfoCall = null;
    }

    /**
     * Replaces a null view with a NullPointerException that carries a readable message; the try
     * block in initializePresenter catches it.
     */
    private MVPLogin.RequiredViewOps getView() throws NullPointerException {
        return Objects.requireNonNull(mView, "View is unavailable");
    }

    private User createUserFrom() {
        return null;
    }

    /**
     * The user and token are stored before RetrofitController is reset, and the reset happens
     * before the info request is made.
     */
    @Override
    public void onLogin(UserInfoDto userInfo, User user) {
        AccountManager.getInstance().setLoggedUser(getView().getActivityContext(), user);
        AccountManager.getInstance().setUserToken(getView().getActivityContext(), userInfo.getToken());

        RetrofitController.getInstance().resetRetrofitController();
        RetrofitController.getInstance().getUserInfo(new Callback<UserInfoDto>() {
            @Override
            public void onResponse(Call<UserInfoDto> call, Response<UserInfoDto> response) {
                if (response.isSuccessful()) {
                    Logger.i("response.body(): " + String.valueOf(response.body()));
                    if (response.body() != null) {
                        Logger.i("name: " + response.body().getFamilyName());
                        // Unlike the startup path, no forced-fragment arguments are passed on and
                        // the form visibility is left alone.
                        getView().getEmailEditText().setText("");
                        getView().getPasswordEditText().setText("");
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
                // Every failure, including a cancel, is reported as a connection problem; this
                // call is never cancelled by destroy because it is not stored.
                onLoginFail();
            }
        });
    }

    @Override
    public void onLogout(UserInfoDto userInfo) {

    }

    @Override
    public void onBadCredentials() {
        // Both inputs are marked as failed, because bad credentials do not say which field was
        // wrong.
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(R.string.wrong_credentials);
        getView().getEmailEditText().setFail();
        getView().getPasswordEditText().setFail();
    }

    @Override
    public void onLoginFail() {
        // The same no-connection message covers network errors, non-successful HTTP responses and
        // empty bodies.
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(R.string.no_connection);
    }
}
