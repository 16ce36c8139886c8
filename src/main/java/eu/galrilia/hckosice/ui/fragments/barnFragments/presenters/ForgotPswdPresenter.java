/*
 * Runs the forgot-password screen: the fragment hands over its reset button and back text. A reset
 * click checks the mail and connectivity, then sends the request through RetrofitController with
 * this presenter as the ResetMailListener. A loading dialog shows the outcome through passReset,
 * unknownMail or resetFailed.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments.presenters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.datamodel.barn_model.UserEmailDto;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.listeners.ResetMailListener;
import eu.galrilia.hckosice.network.retrofit_barn.RetrofitController;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoadingWithResultDialog;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPForgotPswd;
import eu.galrilia.hckosice.utils.Utility;

public class ForgotPswdPresenter implements MVPForgotPswd.ProvidedPresenterOps, View.OnClickListener,
                                            ResetMailListener {

    private MVPForgotPswd.RequiredViewOps mView;
    private LoadingWithResultDialog dialog;

    public ForgotPswdPresenter(MVPForgotPswd.RequiredViewOps view) {
        mView = view;
    }

    @Override
    public void initializePresenter() {

    }

    @Override
    public void setView(MVPForgotPswd.RequiredViewOps view) {

    }

    @Override
    public void setForgotButtonOnClickListener(Button button) {
        button.setOnClickListener(this);
    }

    @Override
    public void setBackClickListener(TextView view) {
        // The view's activity context must be a MainActivity, because it is cast to switch back to
        // the login fragment.
        view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity)getView().getActivityContext()).switchToFragmentAndClear(FragmentSwitcherInterface.FRAGMENT_LOGIN, null);
                }
        });
    }

    /**
     * Throws with a message instead of returning null, so a missing view fails at the call site.
     */
    private MVPForgotPswd.RequiredViewOps getView() throws NullPointerException {
        if (mView != null)
            return mView;
        else
            throw new NullPointerException("View is unavailable");
    }

    @Override
    public void onClick(View v) {
        UserEmailDto dto = new UserEmailDto();
        // Validity is asked before the connectivity check, so it is evaluated even when offline.
        boolean mailValid = getView().isMailValid();
        dto.setEmail(getView().getEmail().getText().toString());
        // Offline, only a snackbar is shown; no request is sent and no dialog is created.
        if (!Utility.isOnline(getView().getActivityContext())) {
            getView().getFragment().showErrorSnackBar(R.string.no_connection);
            return;
        }
        if (mailValid) {
            RetrofitController.getInstance().resetEmail(dto, this);
            dialog= new LoadingWithResultDialog(mView.getActivityContext());
            dialog.show();
        }
    }

    @Override
    public void passReset() {
        dialog.setSuccess(getView().getActivityContext().getString(R.string.forgot_pswd_success));
    }

    @Override
    public void unknownMail() {
        // An unknown mail closes the dialog instead of showing a failure in it, then reports
        // through a snackbar and marks the email field as failed.
        dialog.dismiss();
        getView().getFragment().showErrorSnackBar(
                getView().getActivityContext().getString(R.string.mail_does_not_exist));
        getView().getEmail().setFail();
    }

    @Override
    public void resetFailed() {
        dialog.setFail(getView().getActivityContext().getString(R.string.change_pswd_failed));
    }
}
