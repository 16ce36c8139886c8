/*
 * Robolectric tests for the bet game and the quiz, run as the seeded account in JANA after a real
 * login through AccountsTest's helpers. Bet tests open the bet pager, type a score on the page of
 * the coming match, match-103, and confirm, then ask StandInServer what it recorded. Several tests
 * change the server's state between typing and confirming to provoke a refusal. The quiz test
 * answers each question by the options' own correctness flags and checks the summary and the saved
 * completion. The server is reset after each test.
 */
package eu.galrilia.hckosice;

import static eu.galrilia.hckosice.AccountsTest.assertSnackbar;
import static eu.galrilia.hckosice.AccountsTest.click;
import static eu.galrilia.hckosice.AccountsTest.loginAs;
import static eu.galrilia.hckosice.AccountsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eu.galrilia.hckosice.datamodel.quizdatamodels.Option;
import eu.galrilia.hckosice.listeners.FragmentSwitcherInterface;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BarnHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetGameFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.BetHomeFragment;
import eu.galrilia.hckosice.ui.fragments.barnFragments.QuizFragment;

/**
 * Bets on the stand-in's loyalty API, and the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class BetsAndQuizTest {

    /**
     * The seeded account that every test here logs in as and asks StandInServer about.
     */
    private static final String JANA = "jana.fanusikova@mail.example";

    /**
     * Bets placed, matches started and failures set up here all live on the server and would leak
     * into the next test without this reset.
     */
    @After
    public void resetServer() {
        StandInServer.reset();
    }

    @Test
    public void aBetOnTheComingMatchIsPlacedAndListedInTheHistory() throws Exception {
        MainActivity activity = openBets();
        // Confirming 3:1 must store a bet that the server reports as "1" for match-103.
        View game = tip(activity, "3", "1");
        game.findViewById(R.id.confirm_button).performClick();
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isVisible());
        assertEquals("1", StandInServer.betOf(JANA, "match-103"));

        click(activity, R.id.barn_action_button);
        // The pager is looked up only once the bet fragment is on top. Page 1 is the history,
        // which must reach three rows, one of them the bet just placed.
        AppHost.waitUntil("the bets", () -> top(activity) instanceof BetHomeFragment && pager(activity) != null);
        ViewPager pager = pager(activity);
        pager.setCurrentItem(1);
        AppHost.waitUntil("the history", () -> {
            RecyclerView history = pager.findViewById(R.id.recycler);
            return history != null && history.getAdapter() != null && history.getAdapter().getItemCount() == 3;
        });
        RecyclerView history = pager.findViewById(R.id.recycler);
        // The adapter count can be right before the rows are bound, so the row text is waited for
        // separately.
        AppHost.waitUntil("the rows", () -> AppHost.texts(history).contains("HK Poprad - HC Košice"));
        // the seeded bet on match-101 (1:4) scored both the winner and the score
        assertTrue(AppHost.texts(history).contains("6"));
    }

    @Test
    public void aVariantGivesWayToTheRegularTimeWhenTheScoreGrows() throws Exception {
        MainActivity activity = openBets();
        // button_middle picks a variant, then the home goals are raised to 5, making 5:2. The
        // server is expected to get the same "1" as a plain tip.
        View game = tip(activity, "3", "2");
        game.findViewById(R.id.button_middle).performClick();
        ((EditText) game.findViewById(R.id.home_goals)).setText("5");
        game.findViewById(R.id.confirm_button).performClick();
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isVisible());
        assertEquals("1", StandInServer.betOf(JANA, "match-103"));
    }

    @Test
    public void aBetGameGivenNoListDownloadsTheBets() throws Exception {
        MainActivity activity = login();
        StandInServer.placeBet(JANA, "match-103", 1, 0);
        // Created with null arguments, the fragment has no bet list to start from and must
        // download it. It is added straight to the support manager's content, outside
        // MainActivity's own back stack.
        BetGameFragment game = BetGameFragment.newInstance(null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, game).commitNow();
        AppHost.waitUntil("the placed bet", () -> "0".equals(((EditText) game.getView().findViewById(R.id.away_goals)).getText().toString()));
        // The already placed 1:0 bet fills the fields and locks them, so the home goals field is
        // disabled.
        assertFalse(game.getView().findViewById(R.id.home_goals).isEnabled());
    }

    @Test
    public void aSecondBetOnTheMatchIsRefused() throws Exception {
        MainActivity activity = openBets();
        View game = tip(activity, "2", "4");
        // The bet is placed on the server after the scores are typed and before confirming, so the
        // refusal comes at confirmation. The stored bet stays the 1:0 one, still reported as "1".
        StandInServer.placeBet(JANA, "match-103", 1, 0);
        game.findViewById(R.id.confirm_button).performClick();
        assertSnackbar(activity, "Tip na vybraný zápas už bol zadaný");
        assertEquals("1", StandInServer.betOf(JANA, "match-103"));
    }

    @Test
    public void aBetAfterTheStartIsRefused() throws Exception {
        MainActivity activity = openBets();
        View game = tip(activity, "4", "1");
        // Starting the match between typing and confirming makes the confirmation late, and
        // nothing may be recorded for the match.
        StandInServer.startMatch("match-103");
        game.findViewById(R.id.confirm_button).performClick();
        assertSnackbar(activity, "Po začatí zápasu už nemožno tipovať");
        assertEquals(null, StandInServer.betOf(JANA, "match-103"));
    }

    @Test
    public void aDrawIsRefused() throws Exception {
        MainActivity activity = openBets();
        View game = tip(activity, "2", "2");
        // Equal scores are refused as soon as they are typed, before any confirmation.
        assertSnackbar(activity, "Tipnúť remízu nie je možné.");
        game.findViewById(R.id.confirm_button).performClick();
        AppHost.waitUntil("a moment", () -> true);
        // Confirming the draw anyway must still leave the server with no bet on the match.
        assertEquals(null, StandInServer.betOf(JANA, "match-103"));
    }

    @Test
    public void aFailedDownloadReturnsToTheBarnHome() throws Exception {
        // The bet list request answers with status 412, so opening the bets fails and the app must
        // fall back to the barn home.
        StandInServer.fail("/bet/list", 412);
        MainActivity activity = login();
        click(activity, R.id.barn_action_button);
        AppHost.waitUntil("the barn home again", () -> top(activity) instanceof BarnHomeFragment && top(activity).isVisible());
    }

    @Test
    public void theQuizIsAnsweredToItsResultAndSavedAsCompleted() throws Exception {
        MainActivity activity = login();
        activity.switchToFragment(FragmentSwitcherInterface.FRAGMENT_QUIZ, null);
        AppHost.waitUntil("the quiz", () -> top(activity) instanceof QuizFragment && top(activity).isResumed());
        View quiz = top(activity).getView();
        ViewPager questions = quiz.findViewById(R.id.view_pager);
        // The first OK press is made before any answer is chosen, and then one press follows each
        // answered question.
        quiz.findViewById(R.id.button_ok).performClick();
        boolean[] answers = {true, false, true};
        for (int i = 0; i < answers.length; i++) {
            int page = i;
            AppHost.waitUntil("question " + (i + 1), () -> questions.getCurrentItem() == page && group(questions, page) != null);
            RadioGroup options = group(questions, page);
            for (int o = 0; o < options.getChildCount(); o++) {
                // Each option view carries its Option as the tag, and the first option whose
                // correctness equals the wanted answer is checked. So the answers {true, false,
                // true} give right, wrong, right.
                if (((Option) options.getChildAt(o).getTag()).getIsCorrect() == answers[i]) {
                    options.check(options.getChildAt(o).getId());
                    break;
                }
            }
            quiz.findViewById(R.id.button_ok).performClick();
        }
        // Page 3, after the three question pages, holds the result.
        AppHost.waitUntil("the result", () -> questions.getCurrentItem() == 3);
        TextView result = questions.findViewById(R.id.result);
        assertEquals("1 otazka: Dobre\n2 otazka: :(\n3 otazka: Dobre\n", result.getText().toString());
        quiz.findViewById(R.id.button_ok).performClick();
        AppHost.waitUntil("the barn home", () -> top(activity) instanceof BarnHomeFragment && top(activity).isResumed());
        // Closing the result must save the quiz with id "1" among the completed ones in the
        // activity's content provider.
        assertTrue(activity.getContentProvider().getCompletedQuizes().contains("1"));
    }

    private static MainActivity login() throws Exception {
        return loginAs(JANA, "Hokej2026");
    }

    private static MainActivity openBets() throws Exception {
        MainActivity activity = login();
        // The bet button is waited for on the barn home first. After the click, the game page
        // counts as ready once its confirm button exists inside the pager.
        AppHost.waitUntil("the bet item", () -> top(activity).getView().findViewById(R.id.barn_action_button) != null);
        click(activity, R.id.barn_action_button);
        AppHost.waitUntil("the bet game", () -> top(activity) instanceof BetHomeFragment && pager(activity) != null
                && pager(activity).findViewById(R.id.confirm_button) != null);
        return activity;
    }

    private static ViewPager pager(MainActivity activity) {
        return top(activity).getView().findViewById(R.id.bet_home_pager);
    }

    /** The coming match's scores typed on the game page. */
    private static View tip(MainActivity activity, String home, String away) {
        // The confirm button's grandparent is taken as the page of the coming match, so the score
        // fields are found within that page only.
        View game = (View) pager(activity).findViewById(R.id.confirm_button).getParent().getParent();
        ((EditText) game.findViewById(R.id.home_goals)).setText(home);
        ((EditText) game.findViewById(R.id.away_goals)).setText(away);
        return game;
    }

    private static RadioGroup group(ViewPager questions, int page) {
        for (int i = 0; i < questions.getChildCount(); i++) {
            TextView position = questions.getChildAt(i).findViewById(R.id.position);
            // ViewPager children are not kept in page order, so a page is found by its position
            // text: page 0 is the child whose text starts with "1/", page 2 the one with "3/".
            // Null means that page is not built yet.
            if (position != null && position.getText().toString().startsWith((page + 1) + "/")) {
                return questions.getChildAt(i).findViewById(R.id.questions);
            }
        }
        return null;
    }
}
