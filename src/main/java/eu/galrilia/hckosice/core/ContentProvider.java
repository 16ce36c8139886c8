/*
 * A process-wide store, created on the first getInstance, that the feed loaders fill through its
 * add and set methods and that the screens read back. Each loaded check only tests for non-empty
 * data, so a feed that returned nothing counts as not loaded, and isAllFeedsLoaded needs all four.
 * News paging is tracked by allNewsLoaded and loadedNewsOffset, which releaseAllNewsData resets
 * together with the list. Quiz completion is the only value written to SharedPreferences, and
 * everything else lives in memory.
 */
package eu.galrilia.hckosice.core;

import android.content.Context;
import android.content.SharedPreferences;

import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.datamodel.LeagueTable;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.datamodel.POSTResponse;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.datamodel.quizdatamodels.Quiz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the data the feeds loaded (a feed counts as loaded once it gave data), the paging state
 * of the news, the check-in's times and flags, and the quizzes. Completed quizzes are kept in the
 * app's preferences, so they stay completed after a restart.
 */
public class ContentProvider {

    /**
     * Key of the string set that holds the ids of completed quizzes, each stored as a decimal
     * string.
     */
    private static final String SP_COMPLETED_QUIZES = "completed_quizes";

    private static ContentProvider instance;
    private final Context context;

    private List<Match> allMatches = new ArrayList<>();
    private Match nextMatch;
    private LeagueTable leagueTable = new LeagueTable();
    private List<Player> players = new ArrayList<>();
    private List<Article> news = new ArrayList<>();
    private boolean allNewsLoaded;
    private int loadedNewsOffset;
    private POSTResponse postResponse;

    private long realTime;
    private boolean triggeredToday;
    private boolean triggeredFromNotification;

    private List<Quiz> quizes = new ArrayList<>();

    private ContentProvider(Context context) {
        // Keeping the application context, not the caller's, lets the singleton outlive the
        // activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used, and contexts passed on later calls are ignored.
     */
    public static synchronized ContentProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ContentProvider(context);
        }
        return instance;
    }

    public boolean isAllMatchesLoaded() {
        return !allMatches.isEmpty();
    }

    public boolean isLeagueTableLoaded() {
        return leagueTable.getTableSize() > 0;
    }

    public boolean isAllPlayersLoaded() {
        return !players.isEmpty();
    }

    public boolean isNewsLoaded() {
        return !news.isEmpty();
    }

    public boolean isAllFeedsLoaded() {
        return isAllMatchesLoaded() && isLeagueTableLoaded() && isAllPlayersLoaded() && isNewsLoaded();
    }

    /**
     * Drops every feed's data, so that the splash can load them all again.
     */
    public void releaseLoadedData() {
        // The match list, table and player list get new objects rather than being cleared, so a
        // list handed out earlier through a getter keeps its old items. News, by contrast, is
        // cleared in place, which also empties any list returned by getNews.
        allMatches = new ArrayList<>();
        nextMatch = null;
        leagueTable = new LeagueTable();
        players = new ArrayList<>();
        releaseAllNewsData();
    }

    public void releaseAllNewsData() {
        news.clear();
        allNewsLoaded = false;
        loadedNewsOffset = 0;
    }

    /**
     * Returns the live list, so the caller's changes show up here.
     */
    public List<Match> getAllMatches() {
        return allMatches;
    }

    public void addMatch(Match match) {
        allMatches.add(match);
    }

    public Match getNextMatch() {
        return nextMatch;
    }

    public void setNextMatch(Match nextMatch) {
        this.nextMatch = nextMatch;
    }

    public LeagueTable getLeagueTable() {
        return leagueTable;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public List<Article> getNews() {
        return news;
    }

    public void addNewsArticle(Article article) {
        news.add(article);
    }

    public boolean isAllNewsLoaded() {
        return allNewsLoaded;
    }

    public void setAllNewsLoaded(boolean allNewsLoaded) {
        this.allNewsLoaded = allNewsLoaded;
    }

    public int getLoadedNewsOffset() {
        return loadedNewsOffset;
    }

    public void setLoadedNewsOffset(int loadedNewsOffset) {
        this.loadedNewsOffset = loadedNewsOffset;
    }

    public POSTResponse getPostResponse() {
        return postResponse;
    }

    public void setPostResponse(POSTResponse postResponse) {
        this.postResponse = postResponse;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public boolean isTriggeredToday() {
        return triggeredToday;
    }

    public void setTriggeredToday(boolean triggeredToday) {
        this.triggeredToday = triggeredToday;
    }

    public boolean isTriggeredFromNotification() {
        return triggeredFromNotification;
    }

    public void setTriggeredFromNotification(boolean triggeredFromNotification) {
        this.triggeredFromNotification = triggeredFromNotification;
    }

    public List<Quiz> getQuizes() {
        return quizes;
    }

    public void setQuizes(List<Quiz> quizes) {
        this.quizes = quizes;
    }

    public void saveCompletedQuiz(int quizId) {
        // The stored set is copied before the add, because the set that SharedPreferences returns
        // must not be changed in place. Example: a stored {"3"} plus quizId 7 becomes {"3","7"},
        // and saving 3 again leaves the set as it is.
        Set<String> completed = new HashSet<>(getCompletedQuizes());
        completed.add(String.valueOf(quizId));
        // apply writes to disk later, but the in-memory preferences already hold the new set, so
        // getCompletedQuizes sees it at once.
        preferences().edit().putStringSet(SP_COMPLETED_QUIZES, completed).apply();
    }

    public Set<String> getCompletedQuizes() {
        // With nothing stored yet, an empty set comes back rather than null.
        return preferences().getStringSet(SP_COMPLETED_QUIZES, new HashSet<>());
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(eu.galrilia.hckosice.utils.Utility.HC_KOSICE_PREFS, Context.MODE_PRIVATE);
    }

    public boolean getHideHeader() {
        return false;
    }

    public int getFlashScreenMs() {
        return 500;
    }

    /**
     * The season the club plays now, as "2026 | 2027": a season starts in August.
     */
    public String getCurrentSeasonYear() {
        Calendar now = Calendar.getInstance();
        // MONTH counts from zero and is compared with the AUGUST constant, so August through
        // December start the season in the current year. Example: in March of year Y, startYear is
        // Y-1 and the result is "Y-1 | Y". In September it is "Y | Y+1".
        int startYear = now.get(Calendar.MONTH) >= Calendar.AUGUST ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 1;
        return startYear + " | " + (startYear + 1);
    }

    public boolean getUpdateSeasonTicket() {
        return true;
    }
}
