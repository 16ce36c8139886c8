package eu.galrilia.hckosice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;

/**
 * Start, Home and its table tab: the splash's feed chain from the stand-in server, then Home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void splashLoadsTheFeedsAndTheVideoButtonOpensHome() throws Exception {
        MainActivity activity = AppHost.launch().get();
        View videoButton = activity.findViewById(R.id.video_button);
        // The splash's downloads are answered only while AppHost pumps the main looper, so the
        // feed counts are checked only after the video button appears.
        AppHost.waitUntil("the video button", () -> videoButton.getVisibility() == View.VISIBLE);

        ContentProvider cp = activity.getContentProvider();
        assertEquals(6, cp.getAllMatches().size());
        assertEquals(6, cp.getLeagueTable().getTableSize());
        assertEquals("HC Kosice", cp.getLeagueTable().getRecord(0).getTeam().getName());
        assertEquals(7, cp.getPlayers().size());
        assertEquals(5, cp.getNews().size());
        // The players' seasons and the quiz arrive after the first feeds. They are therefore
        // polled together here, not asserted straight after the button shows.
        Player goalie = cp.getPlayers().get(1);
        AppHost.waitUntil("the players' seasons and the quiz",
                () -> goalie.getSeasons().size() == 2 && cp.getQuizes().size() == 1);
        assertEquals(3, cp.getQuizes().get(0).getQuestions().size());

        // as in AppHost.openHome, the button is pressed a second after the quiz, when the splash's
        // other quiz downloads have answered too
        AppHost.runFor(1000);
        videoButton.performClick();
        AppHost.waitUntil("Home", () -> activity.findViewById(R.id.header_view_pager) != null);
        ViewPager header = activity.findViewById(R.id.header_view_pager);
        assertEquals(6, header.getAdapter().getCount());
        // the matches sorted by date; three are played, so the first coming one is shown
        assertEquals(3, header.getCurrentItem());
        // The current page's card views exist only once the pager has laid out its page, so the
        // test waits for home_team_name instead of looking it up at once.
        AppHost.waitUntil("the match card", () -> header.findViewById(R.id.home_team_name) != null);

        RecyclerView news = activity.findViewById(R.id.recyclerView);
        assertTrue(news.getAdapter().getItemCount() >= 5);
        ViewPager tabs = activity.findViewById(R.id.content_view_pager);
        // The table RecyclerView is looked up from the whole activity, and it is expected to hold
        // one row per league table record (6, as asserted above).
        assertEquals(2, tabs.getAdapter().getCount());
        RecyclerView table = activity.findViewById(R.id.table);
        assertEquals(6, table.getAdapter().getItemCount());
    }

    @Test
    public void aFeedThatFailsShowsTheNoServerResponseDialog() throws Exception {
        // Only the players feed fails. That one failure should be enough for the splash to show
        // the dialog tagged info_dialog and to keep the video button gone.
        StandInServer.fail("/mobile/players", 500);
        MainActivity activity = AppHost.launch().get();
        AppHost.waitUntil("the error dialog",
                () -> activity.getSupportFragmentManager().findFragmentByTag("info_dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("info_dialog");
        // The message is read from the shown dialog's android.R.id.message view.
        TextView message = dialog.getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.no_server_response), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.video_button).getVisibility());
    }
}
