/*
 * Fetches the club's feeds over Volley and stores the parsed results. Each public fetch method
 * builds a URL and picks a numeric request type. getStringRequest wraps the two in a GET
 * StringRequest, and RestHelper queues it. On a response, parseResponse uses the type to choose a
 * parser. The parser writes into the shared ContentProvider or, for types 10 and 12, into the
 * passed Article or Player, and only then is the listener told which type succeeded. Errors skip
 * parsing and pass the type and message to the listener.
 */
package eu.galrilia.hckosice.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.Article;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.listeners.FeedResponseListener;
import eu.galrilia.hckosice.parsers.ArticleParser;
import eu.galrilia.hckosice.parsers.LeagueTableParser;
import eu.galrilia.hckosice.parsers.MatchParser;
import eu.galrilia.hckosice.parsers.PlayerParser;
import eu.galrilia.hckosice.parsers.PlayerStatsParser;
import eu.galrilia.hckosice.utils.Logger;

public class FeedManager implements Constants {
    private static FeedManager mInstance;
    /**
     * Set by the private constructor and static, so the app shares one queue helper and one data
     * store through the single instance.
     */
    private static RestHelper restHelper;
    private static ContentProvider cp;


    private FeedManager(Context context) {
        restHelper = RestHelper.getInstance(context);
        cp = ContentProvider.getInstance(context);
    }

    /**
     * Lazily creates the single instance, and synchronized stops two threads from both building
     * it. The Context is used only on the first call, to obtain RestHelper and ContentProvider, so
     * later Context arguments are ignored.
     */
    public static synchronized FeedManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FeedManager(context);
        }
        return mInstance;
    }

    /**
     * Asks for a single news item (page 1, size 1) as type 10, so parseResponse fills the given
     * article object in place instead of writing to the ContentProvider.
     */
    public void getArticleDetail(Article article, final FeedResponseListener listener) {
        String url = "https://www.hockeyclub.example/mobile/news?page=1&size=1";
        StringRequest stringRequest = getStringRequest(url, 10, listener, article);
        restHelper.addToRequestQueue(stringRequest);
    }

    public void getAllMatches(final FeedResponseListener listener) {
        String url = "https://www.hockeyclub.example/mobile/matches";
        StringRequest stringRequest = getStringRequest(url, 1, listener);
        restHelper.addToRequestQueue(stringRequest);
    }

    public void getNextMatch(final FeedResponseListener listener) {
        String url = "https://www.hockeyclub.example/mobile/nextmatch";
        StringRequest stringRequest = getStringRequest(url, 2, listener);
        restHelper.addToRequestQueue(stringRequest);
    }

    public void getLeagueTable(final FeedResponseListener listener) {
        // Standings come from a separate external API and are parsed as type 3 by
        // LeagueTableParser into the ContentProvider.
        String url = "https://api.eliteprospects.com/v1/leagues/slovakia/standings?sort=-stats.PTS&apiKey=YOUR_ELITEPROSPECTS_API_KEY";
        StringRequest stringRequest = getStringRequest(url, 3, listener);
        restHelper.addToRequestQueue(stringRequest);
    }

    /**
     * The caller chooses the request type. parseResponse parses 4 and 11 alike with
     * ArticleParser.parse, while any other value leaves the response unparsed but still reports
     * success. For example, size 10 and page 2 give the query ?size=10&page=2.
     */
    public void getNews(final FeedResponseListener listener, int size, int page, int requestType) {
        String url = "https://www.hockeyclub.example/mobile/news?size="+size+"&page="+page;
        StringRequest stringRequest = getStringRequest(url, requestType, listener);
        restHelper.addToRequestQueue(stringRequest);
    }

    public void getPlayers(final FeedResponseListener listener) {
        String url = "https://www.hockeyclub.example/mobile/players";
        StringRequest stringRequest = getStringRequest(url, 5, listener);
        restHelper.addToRequestQueue(stringRequest);
    }

    /**
     * Builds the per-player stats URL from the player's external id. Type 12 makes the parsed
     * stats land in that Player object rather than in the ContentProvider.
     */
    private void getPlayerStats(final FeedResponseListener listener, Player player, boolean isLast) {
        String url = "https://api.eliteprospects.com/v1/players/" + player.getEliteprospectsId() + "/stats?fields=*&apiKey=YOUR_ELITEPROSPECTS_API_KEY";
        StringRequest stringRequest = getStringRequestForPlayerStats(url, 12, listener, player, isLast);
        restHelper.addToRequestQueue(stringRequest);
    }

    /**
     * Queues one stats request per player currently held by the ContentProvider, all at once.
     * Every failing request calls onErrorResponse with type 12. With a null or empty player list
     * nothing is sent and the listener hears nothing.
     */
    public void getAllPlayersStats(final FeedResponseListener listener) {
        if (cp.getPlayers() != null) {
            // only the request for the last player reports success
            for (int i = 0; i < cp.getPlayers().size(); i++) {
                if (i != cp.getPlayers().size() - 1) {
                    getPlayerStats(listener, cp.getPlayers().get(i), false);
                } else {
                    getPlayerStats(listener, cp.getPlayers().get(i), true);
                }
            }
        }
    }

    public void cancelAllRequests() {
        restHelper.cancelAllRequests();
    }

    /**
     * Overload for requests that carry no Article, so it must not be used for type 10, whose
     * parser needs the article.
     */
    private StringRequest getStringRequest(String url, int requestType, final FeedResponseListener listener) {
        return getStringRequest(url, requestType, listener, null);
    }

    /**
     * The request type and target object are captured by the anonymous callbacks, so each response
     * is parsed with the values given when the request was built.
     */
    private StringRequest getStringRequest(String url, final int requestType, final FeedResponseListener listener, final Article article) {
        Logger.i("request type " + requestType + " url: " + url);

        return new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing runs before the listener is notified, so the listener can read the fresh
                // data from the ContentProvider or the passed object.
                parseResponse(requestType, response, article, null);
                listener.onSuccessResponse(requestType);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.onErrorResponse(requestType, e.getMessage());
            }
        });
    }

    /**
     * Same as getStringRequest, but it hands the Player to the parser and reports success only
     * when isLast is true, while failures are reported by every request.
     */
    private StringRequest getStringRequestForPlayerStats(String url, final int requestType, final FeedResponseListener listener, final Player player, final boolean isLast) {
        Logger.i("request type " + requestType + " url: " + url);

        return new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseResponse(requestType, response, null, player);
                if (isLast)
                    listener.onSuccessResponse(requestType);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.onErrorResponse(requestType, e.getMessage());
            }
        });
    }

    /**
     * Dispatches by request type. A type with no case is ignored without error, and the caller
     * still reports success.
     */
    private void parseResponse(int requestType, String response, Article article, Player player) {
        switch (requestType) {
            case 1:
                MatchParser.parseAllMatches(response, cp);
                break;
            case 2:
                MatchParser.parseNextMatch(response, cp);
                break;
            case 3:
                LeagueTableParser.parse(response, cp);
                break;
            case 4:
            case 11:
                ArticleParser.parse(response, cp);
                break;
            case 10:
                ArticleParser.updateArticleObject(article, response);
                break;
            case 5:
                PlayerParser.parse(response, cp);
                break;
            case 12:
                PlayerStatsParser.parse(response, player);
                break;
        }
    }
}
