/*
 * Builds Match objects from JSON and stores them in the ContentProvider. parseAllMatches reads an
 * array and adds each match in order. parseNextMatch reads a single object and sets it as the next
 * match. Both delegate to the public parseMatch, which can also be called on its own with an
 * object that is already parsed. A JSON error ends parsing and is logged.
 */
package eu.galrilia.hckosice.parsers;

import android.text.Html;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.Match;
import eu.galrilia.hckosice.utils.DateFormater;
import eu.galrilia.hckosice.utils.Logger;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchParser implements Constants {

    public static void parseAllMatches(String matchesJSONData, ContentProvider contentProvider) {
        try {
            JSONArray tipsArray = new JSONArray(matchesJSONData);
            // A bad element stops the loop, and the matches before it stay added.
            for (int index = 0; index < tipsArray.length();index++) {
                JSONObject matchJsonObj = tipsArray.getJSONObject(index);
                Match match = parseMatch(matchJsonObj);
                contentProvider.addMatch(match);
            }
        } catch (JSONException e) {
            Logger.e("[MatchParser] parseAllMatches: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * If the text does not parse, setNextMatch is never called, so the provider keeps the next
     * match it already had.
     */
    public static void parseNextMatch(String nextMatchJSONData, ContentProvider contentProvider) {
        Match match;
        try {
            JSONObject matchJsonObj = new JSONObject(nextMatchJSONData);
            match = parseMatch(matchJsonObj);
            contentProvider.setNextMatch(match);
        } catch (JSONException e) {
            Logger.e("[MatchParser] parseNextMatch: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each field is set only when it is present and non-null. Goals and result are kept as
     * strings. Team names are HTML-decoded in the same way as the match name. Logos are relative
     * paths joined onto the site's base URL, so "/logo.png" becomes the base address followed by
     * "/logo.png". An empty logo string is not skipped here and gives the bare base address.
     */
    public static Match parseMatch(JSONObject matchJsonObj) throws JSONException {
        Match match = new Match();
        if (!matchJsonObj.isNull("matchID")) {
            match.setId(matchJsonObj.getInt("matchID"));
        }
        if (!matchJsonObj.isNull("homeGoals")) {
            String homeGoals = matchJsonObj.getString("homeGoals");
            match.setHomeGoals(homeGoals);
        }
        if (!matchJsonObj.isNull("awayGoals")) {
            String awayGoals = matchJsonObj.getString("awayGoals");
            match.setAwayGoals(awayGoals);
        }
        if (!matchJsonObj.isNull("matchName")) {
            // Names are HTML-decoded to plain text, so an entity such as "&amp;" becomes "&".
            String matchName = Html.fromHtml(matchJsonObj.getString("matchName")).toString();
            match.setName(matchName);
        }
        if (!matchJsonObj.isNull("date")) {
            Date date = DateFormater.getDateFromString(matchJsonObj.getString("date"), "yyyy-MM-dd HH:mm:ss");
            match.setDate(date);
        }
        if (!matchJsonObj.isNull("result")) {
            String result = matchJsonObj.getString("result");
            match.setResult(result);
        }
        if (!matchJsonObj.isNull("home")) {
            String homeTeam = Html.fromHtml(matchJsonObj.getString("home")).toString();
            match.setHomeTeam(homeTeam);
        }
        if (!matchJsonObj.isNull("away")) {
            String awayTeam = Html.fromHtml(matchJsonObj.getString("away")).toString();
            match.setAwayTeam(awayTeam);
        }
        if (!matchJsonObj.isNull("homeLogo")) {
            String homeLogo = "https://www.hockeyclub.example" + matchJsonObj.getString("homeLogo");
            match.setHomeLogo(homeLogo);
        }
        if (!matchJsonObj.isNull("awayLogo")) {
            String awayLogo = "https://www.hockeyclub.example" + matchJsonObj.getString("awayLogo");
            match.setAwayLogo(awayLogo);
        }
        if (!matchJsonObj.isNull("uuid")) {
            String uuid = matchJsonObj.getString("uuid");
            match.setUUID(uuid);
        }
        return match;
    }
}
