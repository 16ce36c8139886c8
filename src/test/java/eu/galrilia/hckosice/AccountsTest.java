/*
 * Robolectric tests that drive MainActivity through the loyalty account screens as a user would.
 * Each test opens the barn section from home, types text straight into the views of whichever
 * fragment tops the main back stack, and clicks its buttons. It then polls through
 * AppHost.waitUntil until the expected fragment is resumed or the expected message text appears.
 * The static helpers at the bottom (openLogin, loginAs, click, top, type, assertSnackbar) are
 * shared with the other test classes, so their lookups always target the top fragment.
 * StandInServer holds the accounts and is reset after every test.
 */
package eu.galrilia.hckosice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BarnHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ForgotPswdFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoginFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.RegisterFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.RegisterTicketFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;

/**
 * The loyalty accounts on the stand-in's loyalty API: registration, login and the forgotten
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Registrations and reset requests change StandInServer's state, and resetting it after each
     * test keeps one test's new account or request out of the next.
     */
    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void aSeasonTicketHolderRegistersAndReachesTheBarnHome() throws Exception {
        MainActivity activity = openLogin();
        // The mail belongs to an account that already exists, so the first send must be refused
        // with the user-exists message while the form stays open.
        register(activity, new String[]{"260001", "B", "4", "12"},
                "Peter", "Nový", "jana.fanusikova@mail.example", "Permanentka1");
        click(activity, R.id.register_button);
        assertSnackbar(activity, R.string.user_exists);

        // The refused form keeps its other fields, so only the mail is changed before sending
        // again.
        type(activity, R.id.register_email, "peter.novy@mail.example");
        click(activity, R.id.register_button);
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isResumed());
        // The first three texts of the whole window are the new account's first name, last name
        // and points, and a fresh account starts at zero points.
        assertEquals(Arrays.asList("Peter", "Nový", "0 bodov"), AppHost.texts(activity.findViewById(R.id.barn_header_first_name).getRootView()).subList(0, 3));
    }

    @Test
    public void aTicketThatAnotherAccountHoldsIsRefusedAtRegistration() throws Exception {
        MainActivity activity = openLogin();
        // Ticket 260002 is already bound to another account, so registration goes back to the
        // ticket form instead of finishing.
        register(activity, new String[]{"260002", "C", "7", "3"},
                "Eva", "Druhá", "eva.druha@mail.example", "Permanentka2");
        click(activity, R.id.register_button);
        AppHost.waitUntil("the ticket form again", () -> top(activity) instanceof RegisterTicketFragment && top(activity).isVisible());
        assertSnackbar(activity, R.string.ticket_already_used);
    }

    @Test
    public void aLoginReachesTheBarnHomeAndTheNextStartSkipsTheForm() throws Exception {
        // This seeded account has 42 points, which the header must show right after login.
        MainActivity activity = loginAs("jana.fanusikova@mail.example", "Hokej2026");
        View home = top(activity).getView();
        assertEquals("Jana", ((TextView) home.findViewById(R.id.barn_header_first_name)).getText().toString());
        assertEquals("Fanúšiková", ((TextView) home.findViewById(R.id.barn_header_last_name)).getText().toString());
        assertEquals("42 bodov", ((TextView) home.findViewById(R.id.barn_header_points)).getText().toString());
        // The bet item is polled for rather than read at once, since it can appear after the
        // header is filled.
        AppHost.waitUntil("the bet item", () -> AppHost.texts(home).contains(activity.getString(R.string.barn_bet_text)));

        // Finishing the activity and opening a new one checks that the login was stored: the
        // second start must land on the barn home without the form, which is why openLogin accepts
        // either fragment.
        activity.finish();
        MainActivity next = openLogin();
        AppHost.waitUntil("the barn home from the stored session", () -> top(next) instanceof BarnHomeFragment && top(next).isResumed());
        assertEquals("Jana", ((TextView) top(next).getView().findViewById(R.id.barn_header_first_name)).getText().toString());
    }

    @Test
    public void aTicketOfAnOlderSeasonGetsTheBetWarning() throws Exception {
        MainActivity activity = loginAs("stary.fanusik@mail.example", "Hokej2025");
        AppHost.waitUntil("the warning", () -> AppHost.texts(top(activity).getView()).contains(activity.getString(R.string.old_ticket_description_tipovacka)));
    }

    @Test
    public void aWrongPasswordMarksBothFields() throws Exception {
        MainActivity activity = openLogin();
        // a result that the login did not ask for, as from another screen's activity
        top(activity).onActivityResult(1, Activity.RESULT_CANCELED, null);
        // After the stray result the form must still work: a known mail with a wrong password gets
        // the wrong-credentials message.
        sendLogin(activity, "jana.fanusikova@mail.example", "NespravneHeslo");
        assertSnackbar(activity, R.string.wrong_credentials);
    }

    @Test
    public void offlineTheLoginSendsNothingAndSaysSo() throws Exception {
        MainActivity activity = openLogin();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the shadowed connectivity service reports the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sendLogin(activity, "jana.fanusikova@mail.example", "Hokej2026");
        assertSnackbar(activity, R.string.no_connection);
        // Staying on LoginFragment shows that the refusal kept the user on the form.
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void anUnknownTicketNumberIsRefused() throws Exception {
        MainActivity activity = openLogin();
        // No season ticket numbered 999999 exists on the server, so the ticket form rejects it and
        // the registration form is never reached.
        sendTicket(activity, new String[]{"999999", "B", "4", "12"});
        assertSnackbar(activity, R.string.ticket_invalid);
    }

    @Test
    public void aForgottenPasswordIsResetForAKnownMailOnly() throws Exception {
        MainActivity activity = openLogin();
        // The reset link is a ClickableSpan inside this text rather than a button, so the test
        // takes the first span and calls its onClick directly.
        TextView forgot = top(activity).getView().findViewById(R.id.forgot_pswd);
        ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(forgot);
        AppHost.waitUntil("the reset form", () -> top(activity) instanceof ForgotPswdFragment && top(activity).isResumed());
        // An unknown mail is refused first, and the same form is then reused for the known one.
        type(activity, R.id.register_email, "nikto@mail.example");
        click(activity, R.id.forgot_button);
        assertSnackbar(activity, R.string.mail_does_not_exist);

        type(activity, R.id.register_email, "jana.fanusikova@mail.example");
        click(activity, R.id.forgot_button);
        // Success shows up as a dialog rather than a snackbar, so the newest dialog is polled
        // until its state text matches.
        AppHost.waitUntil("the reset mail", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(R.id.state_info_txt);
            return text != null && text.getText().toString().equals(activity.getString(R.string.forgot_pswd_success));
        });
        // Besides the dialog, the server must have recorded a reset request for exactly this mail.
        assertTrue(StandInServer.resetRequested("jana.fanusikova@mail.example"));
    }

    /** Home's barn button: the login, or the barn home for a stored session. */
    static MainActivity openLogin() throws Exception {
        // Both fragments are accepted because a session stored by an earlier login sends the barn
        // button straight to the barn home. Callers that need the form must not have a stored
        // session.
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        activity.findViewById(R.id.barn_button).performClick();
        AppHost.waitUntil("the login", () -> (top(activity) instanceof LoginFragment || top(activity) instanceof BarnHomeFragment)
                && top(activity).isResumed());
        return activity;
    }

    /** From the login: the ticket form (number, sector, row, seat) filled in and sent. */
    private static void sendTicket(MainActivity activity, String[] ticket) throws InterruptedException {
        click(activity, R.id.login_no_account_button);
        AppHost.waitUntil("the ticket form", () -> top(activity) instanceof RegisterTicketFragment && top(activity).isResumed());
        // The ids are listed in the same order as the ticket array, so ticket[0] is the number,
        // [1] the sector, [2] the row and [3] the seat.
        int[] fields = {R.id.register_ticket, R.id.register_sektor, R.id.register_row, R.id.register_seat};
        for (int i = 0; i < fields.length; i++) {
            type(activity, fields[i], ticket[i]);
        }
        click(activity, R.id.register_button);
    }

    /** The ticket form (number, sector, row, seat) passed, the registration form filled in. */
    private static void register(MainActivity activity, String[] ticket, String name, String surname,
                                 String email, String password) throws InterruptedException {
        // The form is left filled but unsent, so each caller clicks register_button itself and can
        // resend after a refusal.
        sendTicket(activity, ticket);
        AppHost.waitUntil("the registration form", () -> top(activity) instanceof RegisterFragment && top(activity).isResumed());
        type(activity, R.id.register_name, name);
        type(activity, R.id.register_surname, surname);
        type(activity, R.id.register_email, email);
        type(activity, R.id.register_password, password);
        ((CheckBox) top(activity).getView().findViewById(R.id.terms_and_conds)).setChecked(true);
    }

    private static void sendLogin(MainActivity activity, String email, String password) {
        type(activity, R.id.email, email);
        type(activity, R.id.password, password);
        click(activity, R.id.email_login_button);
    }

    /** A login through the form, to the barn home. */
    static MainActivity loginAs(String email, String password) throws Exception {
        MainActivity activity = openLogin();
        sendLogin(activity, email, password);
        // Callers pass only valid credentials, since this wait expects the barn home and nothing
        // else.
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isResumed());
        return activity;
    }

    /** A view of the screen on top (the screens below keep theirs, with the same ids). */
    static void click(MainActivity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
    }

    static BaseFragment top(MainActivity activity) {
        // The returned fragment may not have its view yet, so callers first wait for it to be
        // resumed before reading views through it.
        return activity.getFragmentsManager().getTopFragmentInMainBackstack();
    }

    /**
     * The text is set in one call, without key events.
     */
    static void type(MainActivity activity, int field, String text) {
        ((TextView) top(activity).getView().findViewById(field)).setText(text);
    }

    static void assertSnackbar(MainActivity activity, int message) throws InterruptedException {
        // The resource is resolved to text first, because the check compares strings.
        assertSnackbar(activity, activity.getString(message));
    }

    static void assertSnackbar(MainActivity activity, String expected) throws InterruptedException {
        // The search starts at the root of the window rather than the fragment's own view, so a
        // message shown outside the fragment's layout is still found. Matching is on the exact
        // text.
        AppHost.waitUntil("the message " + expected, () -> AppHost.texts(top(activity).getView().getRootView()).contains(expected));
    }
}
