package eu.galrilia.hckosice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eu.galrilia.hckosice.adapters.TableAdapter;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.FlashScreenFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.HomeFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.LinksFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.MatchesFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.SteelArenaFragment;
import eu.galrilia.hckosice.ui.fragments.homeFragments.home.TableFragment;

/**
 * The drawer's screens: navigation and back, full table, matches and the calendar import,
 * rosters, Steel Arena, links and the flash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Table of the calendar provider that countEvents queries to see how many matches an import
     * wrote.
     */
    private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void theDrawerOpensEachScreenAndBackReturnsHome() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        // Kept so the test can later check which drawer item is marked checked after a back press.
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        select(activity, R.id.table);
        assertTrue(top(activity) instanceof TableFragment);
        RecyclerView table = top(activity).getView().findViewById(R.id.table);
        assertEquals(6, table.getAdapter().getItemCount());
        // a row recycled from HC Košice's (highlighted) and the last one (padded) to another team
        TableAdapter rows = (TableAdapter) table.getAdapter();
        // A single holder of view type 0 is bound three times, to 0, then 5, then 2. The two
        // assertions after the loop pass only if binding an ordinary row resets the background to
        // transparent and the bottom padding to 0, rather than setting them only for the special
        // rows.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(table, 0);
        for (int position : new int[]{0, 5, 2}) {
            rows.bindViewHolder(row, position);
        }
        // The cast expects the bind to leave a ColorDrawable as the row background.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.itemView.getBackground()).getColor());
        assertEquals(0, row.itemView.getPaddingBottom());

        select(activity, R.id.steel_arena);
        assertTrue(top(activity) instanceof SteelArenaFragment);
        // The arena plan appears later than the fragment's view, so the test polls hasImage until
        // the view reports an image.
        AppHost.waitUntil("the arena plan", () -> ((com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView)
                top(activity).getView().findViewById(R.id.steelArenaView)).hasImage());

        // Back from the arena returns to the table, the previous drawer screen, not to home. The
        // drawer's checked item must follow the back stack to the table entry.
        activity.onBackPressed();
        AppHost.waitUntil("the table again", () -> top(activity) instanceof TableFragment);
        assertEquals(R.id.table, drawer.getCheckedItem().getItemId());
        select(activity, R.id.home);
        assertTrue(top(activity) instanceof HomeFragment);
    }

    @Test
    public void matchesAreListedAndTheComingOnesImportIntoTheCalendarOnce() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        select(activity, R.id.matches);
        assertTrue(top(activity) instanceof MatchesFragment);
        RecyclerView matches = top(activity).getView().findViewById(R.id.matches_list);
        assertEquals(6, matches.getAdapter().getItemCount());
        AppHost.waitUntil("the match rows", () -> AppHost.texts(matches).contains("HKM Zvolen"));
        // Compares vertical window positions: the list's top must be at or below the toolbar's
        // bottom edge. For example, a toolbar at y 0 with height 56 needs the list at y 56 or
        // lower, so no row sits under the toolbar.
        int[] list = new int[2], toolbar = new int[2];
        matches.getLocationInWindow(list);
        activity.findViewById(R.id.toolbar).getLocationInWindow(toolbar);
        assertTrue(list[1] >= toolbar[1] + activity.findViewById(R.id.toolbar).getHeight());

        // Both calendar permissions are granted up front so the import writes events without a
        // permission prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        importMatches(activity);
        // Three of the six listed matches are written, per the test's name the coming ones.
        // Importing a second time leaves the count at three, so an import adds no duplicate
        // events.
        assertEquals(3, countEvents(activity));
        importMatches(activity);
        assertEquals(3, countEvents(activity));
    }

    @Test
    public void withoutAWritableCalendarTheImportFails() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Removing every calendar row leaves no calendar for the import to write into.
        activity.getContentResolver().delete(Uri.parse("content://com.android.calendar/calendars"), null, null);

        // Same start as importMatches, but the dialog is expected to end in its failure state
        // instead of showing a close control.
        shadowOf(activity).clickMenuItem(R.id.calendar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok_init_button).performClick();
        AppHost.waitUntil("the failure", () -> dialog.findViewById(R.id.dialog_import_calendar_fail_text).getVisibility() == View.VISIBLE);
        // The failure's OK button must be enabled so the dialog can be dismissed, and no event may
        // have been written.
        assertTrue(dialog.findViewById(R.id.dialog_ok_fail_button).isEnabled());
        assertEquals(0, countEvents(activity));
    }

    @Test
    public void aPlayerOpensHisSeasonsAndAGoalieTheGoalieDialog() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        select(activity, R.id.team);
        RecyclerView rosters = top(activity).getView().findViewById(R.id.rosters_list);
        // The roster arrives later, so the test waits until the list has laid out at least one
        // child.
        AppHost.waitUntil("the roster", () -> rosters.getChildCount() > 0);
        assertTrue(AppHost.texts(rosters).contains(activity.getString(R.string.player_gk)));

        clickRowWithText(activity, rosters, "Peter Vratár");
        Dialog goalie = ShadowDialog.getLatestDialog();
        RecyclerView goalieSeasons = goalie.findViewById(R.id.player_stats_table_recycler);
        // Both dialogs list two seasons. The goalie's rows are told apart from a skater's by the
        // save-percentage view, and the skater's by the total-points view.
        assertEquals(2, goalieSeasons.getAdapter().getItemCount());
        AppHost.waitUntil("the goalie's rows", () -> goalieSeasons.findViewById(R.id.goalie_saves_percentage) != null);
        // Closing the goalie dialog first means the showing-dialog wait inside clickRowWithText
        // cannot pass on the old dialog before the player's dialog is shown.
        goalie.findViewById(R.id.close_dialog).performClick();

        clickRowWithText(activity, rosters, "Lukáš Útočník");
        Dialog player = ShadowDialog.getLatestDialog();
        RecyclerView seasons = player.findViewById(R.id.player_stats_table_recycler);
        assertEquals(2, seasons.getAdapter().getItemCount());
        AppHost.waitUntil("the player's rows", () -> seasons.findViewById(R.id.player_total_points) != null);
    }

    @Test
    public void aLinkTileOpensItsAddressAndTheFlashScreenStopsBackToTheScreenBelow() throws Exception {
        MainActivity activity = AppHost.openHome(AppHost.launcherIntent());
        select(activity, R.id.links);
        assertTrue(top(activity) instanceof LinksFragment);
        ViewGroup tiles = top(activity).getView().findViewById(R.id.clue_container);
        // Four tiles are expected. The first child of the first tile is clicked, and Robolectric
        // records the activity it starts instead of launching it.
        assertEquals(4, tiles.getChildCount());
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The tile opens an ACTION_VIEW intent whose data is the contact_url string resource.
        assertEquals(activity.getString(R.string.contact_url), opened.getDataString());

        select(activity, R.id.flash_screen);
        assertTrue(top(activity) instanceof FlashScreenFragment);
        View flash = top(activity).getView().findViewById(R.id.flash_screen_linearLayout);
        // The flash screen's background is a two-frame animation.
        assertTrue(((AnimationDrawable) flash.getBackground()).getNumberOfFrames() == 2);
        // The stop button must pop the flash screen so the links screen is back on top and
        // visible, not just present.
        top(activity).getView().findViewById(R.id.flash_screen_stop_button).performClick();
        AppHost.waitUntil("the links again", () -> top(activity) instanceof LinksFragment && top(activity).isVisible());
    }

    /**
     * Fires the menu item's action as a tap would, with flags 0. Fragment transactions do not
     * finish inside that call, so it then polls until the new top fragment is resumed and has a
     * view. Callers rely on that view existing right after select returns.
     */
    private static void select(MainActivity activity, int itemId) throws InterruptedException {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        AppHost.waitUntil("the screen of the drawer's item", () -> top(activity).isResumed() && top(activity).getView() != null);
    }

    /**
     * Reads whatever fragment is on top of the activity's main back stack.
     */
    private static BaseFragment top(MainActivity activity) {
        return activity.getFragmentsManager().getTopFragmentInMainBackstack();
    }

    /**
     * Opens the import dialog from the menu and confirms it. It treats the appearance of the close
     * control as the import having finished, then closes the dialog so the next call gets a fresh
     * one. Calendar permissions must already be granted.
     */
    private static void importMatches(MainActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.calendar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok_init_button).performClick();
        AppHost.waitUntil("the import", () -> dialog.findViewById(R.id.dialog_import_calendar_close) != null);
        dialog.findViewById(R.id.dialog_import_calendar_close).performClick();
    }

    private static int countEvents(MainActivity activity) {
        // No projection or selection, so the count covers every event row. Try-with-resources
        // closes the cursor even if getCount throws.
        try (Cursor events = activity.getContentResolver().query(EVENTS, null, null, null, null)) {
            return events.getCount();
        }
    }

    /**
     * RecyclerView binds only rows near the visible area, so each adapter position is scrolled
     * into view and waited for before its texts are read. The copy of i into position exists
     * because the lambda needs an effectively final value. The first row containing the text is
     * clicked, and the helper returns once a dialog is showing. If no row matches, it fails with
     * an AssertionError naming the text.
     */
    private static void clickRowWithText(MainActivity activity, RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            int position = i;
            AppHost.waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (AppHost.texts(row).contains(text)) {
                row.performClick();
                AppHost.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
