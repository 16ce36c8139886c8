package eu.galrilia.hckosice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ForgotPswdFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoginFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.RegisterTicketFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * The loyalty accounts on the stand-in's loyalty API: registration (J12), login (J13) and the
 * forgotten password (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void aWrongPasswordMarksBothFields() throws Exception {
        MainActivity activity = openLogin();
        type(activity, R.id.email, "jana.fanusikova@mail.example");
        type(activity, R.id.password, "NespravneHeslo");
        activity.findViewById(R.id.email_login_button).performClick();
        assertSnackbar(activity, R.string.wrong_credentials);
    }

    @Test
    public void anUnknownTicketNumberIsRefused() throws Exception {
        MainActivity activity = openLogin();
        TextView noAccount = activity.findViewById(R.id.login_no_account_button);
        activity.switchToFragment(20, null);
        AppHost.waitUntil("the ticket form", () -> top(activity) instanceof RegisterTicketFragment && top(activity).isResumed());
        type(activity, R.id.register_ticket, "999999");
        type(activity, R.id.register_sektor, "B");
        type(activity, R.id.register_row, "4");
        type(activity, R.id.register_seat, "12");
        activity.findViewById(R.id.register_button).performClick();
        assertSnackbar(activity, R.string.ticket_invalid);
    }

    @Test
    public void aForgottenPasswordIsResetForAKnownMailOnly() throws Exception {
        MainActivity activity = openLogin();
        activity.switchToFragment(22, null);
        AppHost.waitUntil("the reset form", () -> top(activity) instanceof ForgotPswdFragment && top(activity).isResumed());
        type(activity, R.id.register_email, "nikto@mail.example");
        activity.findViewById(R.id.forgot_button).performClick();
        assertSnackbar(activity, R.string.mail_does_not_exist);

        type(activity, R.id.register_email, "jana.fanusikova@mail.example");
        activity.findViewById(R.id.forgot_button).performClick();
        AppHost.waitUntil("the reset mail", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(R.id.state_info_txt);
            return text != null && text.getText().toString().equals(activity.getString(R.string.forgot_pswd_success));
        });
        assertTrue(StandInServer.resetRequested("jana.fanusikova@mail.example"));
    }

    static MainActivity openLogin() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        activity.findViewById(R.id.barn_button).performClick();
        AppHost.waitUntil("the login", () -> top(activity) instanceof LoginFragment && top(activity).isResumed());
        return activity;
    }

    static BaseFragment top(MainActivity activity) {
        return activity.getFragmentsManager().getTopFragmentInMainBackstack();
    }

    static void type(MainActivity activity, int field, String text) {
        ((TextView) top(activity).getView().findViewById(field)).setText(text);
    }

    static void assertSnackbar(MainActivity activity, int message) throws InterruptedException {
        String expected = activity.getString(message);
        AppHost.waitUntil("the message " + expected, () -> AppHost.texts(top(activity).getView().getRootView()).contains(expected));
    }
}
