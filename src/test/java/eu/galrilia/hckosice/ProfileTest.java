package eu.galrilia.hckosice;

import static eu.galrilia.hckosice.AccountsTest.click;
import static eu.galrilia.hckosice.AccountsTest.loginAs;
import static eu.galrilia.hckosice.AccountsTest.openLogin;
import static eu.galrilia.hckosice.AccountsTest.top;
import static eu.galrilia.hckosice.AccountsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.galrilia.hckosice.core.AccountManager;
import eu.galrilia.hckosice.datamodel.barn_model.SeasonTicketDto;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BarnHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.LoginFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.ProfileFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.UpdateSeasonTicketFragment;

/**
 * The profile: user and ticket data, password change, date of birth, logout, season ticket
 * update.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void theProfileShowsTheUserAndTicketAndChangesThePasswordWithTheRightOldOne() throws Exception {
        MainActivity activity = openProfile("jana.fanusikova@mail.example", "Hokej2026");
        View profile = top(activity).getView();
        assertEquals("Jana Fanúšiková", text(profile, R.id.barn_profile_header_name));
        assertEquals("jana.fanusikova@mail.example", text(profile, R.id.barn_profile_header_email));
        assertEquals("14.03.1990", text(profile, R.id.profile_date_of_birth));
        assertEquals("260002", text(profile, R.id.profile_ticket));
        assertEquals("C", text(profile, R.id.profile_sector));
        assertEquals("7", text(profile, R.id.profile_row));
        assertEquals("3", text(profile, R.id.profile_seat));
        // The season label must equal the provider's current season year, and the ticket type
        // image must be built from the silver drawable resource.
        assertEquals(activity.getContentProvider().getCurrentSeasonYear(), text(profile, R.id.season_year));
        assertEquals(R.drawable.ticket_type_silver, shadowOf(((android.widget.ImageView) profile.findViewById(R.id.season_ticket_type)).getDrawable()).getCreatedFromResId());

        click(activity, R.id.profile_change_pswd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a wrong old password, then two different new ones: the form again, marked
        for (String[] refused : new String[][]{{"ZleHeslo1", "NoveHeslo26", "NoveHeslo26"}, {"Hokej2026", "Puk2027xx", "Puk2027yy"}}) {
            changePassword(dialog, refused[0], refused[1], refused[2]);
            AppHost.waitUntil("the form again, marked", () -> dialog.findViewById(R.id.change_pswd_form).getVisibility() == View.VISIBLE
                    && dialog.findViewById(R.id.change_pswd_progress).getVisibility() == View.GONE);
        }
        // Neither refused attempt may have changed the stored password.
        assertTrue(StandInServer.passwordIs("jana.fanusikova@mail.example", "Hokej2026"));
        changePassword(dialog, "Hokej2026", "NoveHeslo26", "NoveHeslo26");
        // Success shows the state image and the state text, and the server then stores the new
        // password.
        AppHost.waitUntil("the password changed", () -> dialog.findViewById(R.id.state_info_img).getVisibility() == View.VISIBLE
                && dialog.findViewById(R.id.change_pswd_state_info).getVisibility() == View.VISIBLE);
        assertTrue(StandInServer.passwordIs("jana.fanusikova@mail.example", "NoveHeslo26"));
    }

    @Test
    public void aDateOfBirthIsSavedAndShownAndBackReturnsToTheBarnHome() throws Exception {
        MainActivity activity = openProfile("stary.fanusik@mail.example", "Hokej2025");
        click(activity, R.id.profile_change_date_of_birth);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1985, 5, 1);
        dialog.findViewById(R.id.date_picker_done_button).performClick();
        AppHost.waitUntil("the date shown", () -> "01.06.1985".equals(text(top(activity).getView(), R.id.profile_date_of_birth)));
        // Once a date is saved, the button to change it is hidden.
        assertEquals(View.GONE, top(activity).getView().findViewById(R.id.profile_change_date_of_birth).getVisibility());

        activity.onBackPressed();
        // Back from the profile returns to the barn home, which must be resumed.
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isResumed());
    }

    @Test
    public void aLogoutLeavesTheNextStartAtTheLoginForm() throws Exception {
        MainActivity activity = openProfile("jana.fanusikova@mail.example", "Hokej2026");
        click(activity, R.id.profile_logout_btn);
        AppHost.waitUntil("the login", () -> top(activity) instanceof LoginFragment && top(activity).isResumed());
        // Finishing the activity and starting again with openLogin shows that the logout outlives
        // this activity. The next start shows the login form with its scroll view visible.
        activity.finish();

        MainActivity next = openLogin();
        assertTrue(top(next) instanceof LoginFragment);
        assertEquals(View.VISIBLE, top(next).getView().findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void aSeasonTicketIsAddedThroughTheUpdateScreen() throws Exception {
        MainActivity activity = openProfile("stary.fanusik@mail.example", "Hokej2025");
        click(activity, R.id.profile_update_season_ticket);
        AppHost.waitUntil("the update screen", () -> top(activity) instanceof UpdateSeasonTicketFragment && top(activity).isResumed());
        // Ticket number, sector, row and seat are typed into the update screen before registering.
        type(activity, R.id.register_ticket, "260003");
        type(activity, R.id.register_sektor, "A");
        type(activity, R.id.register_row, "1");
        type(activity, R.id.register_seat, "20");
        click(activity, R.id.register_button);
        // Registering returns to the profile, and the AccountManager singleton then holds the new
        // ticket number.
        AppHost.waitUntil("the profile again", () -> top(activity) instanceof ProfileFragment && top(activity).isVisible());
        assertEquals("260003", AccountManager.getInstance().getTicket().getSeasonTicketNumber());
        // Every dialog shown during the test, including any loading dialog, must be closed by now.
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse(loading.isShowing());
        }
        activity.finish();

        // the next start reads the user info again: the new ticket is this season's
        MainActivity next = openLogin();
        AppHost.waitUntil("the barn home", () -> top(next) instanceof BarnHomeFragment && top(next).isResumed());
        // The bet item's text must appear on the barn home of the next start.
        AppHost.waitUntil("the bet item", () -> AppHost.texts(top(next).getView()).contains(next.getString(R.string.barn_bet_text)));
    }

    @Test
    public void aTicketWithoutTypeOrSeasonShowsNeither() throws Exception {
        MainActivity activity = loginAs("jana.fanusikova@mail.example", "Hokej2026");
        // The first season ticket of the logged user's info is changed in memory before the
        // profile opens. The profile therefore reads a null type and a null season.
        SeasonTicketDto ticket = AccountManager.getInstance().getLoggedUserInfo().getSeasonTickets().get(0);
        ticket.setSeasonTicketType(null);
        ticket.setSeason(null);
        shadowOf(activity).clickMenuItem(R.id.show_profile);
        AppHost.waitUntil("the profile", () -> top(activity) instanceof ProfileFragment && top(activity).isResumed());
        View profile = top(activity).getView();
        // Without a type the image is hidden, and without a season a dash placeholder is shown.
        // The ticket number is still shown.
        assertEquals(View.GONE, profile.findViewById(R.id.season_ticket_type).getVisibility());
        assertEquals("----------", text(profile, R.id.season_year));
        assertEquals("260002", text(profile, R.id.profile_ticket));
    }

    /**
     * Opens the profile from the menu right after loginAs, and returns only once the profile
     * fragment is resumed.
     */
    private static MainActivity openProfile(String email, String password) throws Exception {
        MainActivity activity = loginAs(email, password);
        shadowOf(activity).clickMenuItem(R.id.show_profile);
        AppHost.waitUntil("the profile", () -> top(activity) instanceof ProfileFragment && top(activity).isResumed());
        return activity;
    }

    /**
     * Fills the old, new and repeated passwords and submits. It does not wait, so each caller
     * polls for the outcome it expects.
     */
    private static void changePassword(Dialog dialog, String old, String fresh, String repeated) {
        ((EditText) dialog.findViewById(R.id.change_pswd_old)).setText(old);
        ((EditText) dialog.findViewById(R.id.change_pswd_new)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.change_pswd_repeat)).setText(repeated);
        dialog.findViewById(R.id.change_pswd_button).performClick();
    }

    /**
     * Reads the text of the view with this id inside the given view, as a String for comparison.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
