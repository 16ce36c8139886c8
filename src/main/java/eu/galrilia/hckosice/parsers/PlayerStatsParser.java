/*
 * Fills a Player's season history from a statistics response. parse reads the "data" array, and
 * for each element parseSeasons chooses goalie or skater parsing from the player's position. That
 * position must already be set, e.g. by PlayerParser, before this runs. Both kinds of season then
 * pass through parseCommonStats, which adds the games played, league, team and season fields that
 * every Season shares. The resulting list replaces the player's seasons in one call.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.datamodel.GoalieSeason;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.datamodel.PlayerSeason;
import eu.galrilia.hckosice.datamodel.Season;
import eu.galrilia.hckosice.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatsParser {

    public static void parse(String jsonData, Player player) {
        JSONArray seasonsArray;
        try {
            JSONObject responseObj = new JSONObject(jsonData);
            // Seasons are collected into a new list and set only after every element has parsed. A
            // JSON error part way therefore leaves the player's previous seasons in place rather
            // than a partial list, and a missing "data" key leaves them untouched.
            if (!responseObj.isNull("data")) {
                seasonsArray = responseObj.getJSONArray("data");
                Season season;
                List<Season> playerSeasons = new ArrayList<>();
                for (int i = 0; i < seasonsArray.length(); i++) {
                    JSONObject seasonJsonObj = seasonsArray.getJSONObject(i);
                    season = parseSeasons(seasonJsonObj, player);
                    playerSeasons.add(season);
                }
                player.setSeasons(playerSeasons);
            }
        } catch (JSONException e) {
            Logger.e("[PlayerParser] parse: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static Season parseSeasons(JSONObject jsonObj, Player player) throws JSONException {

        Season season;
        // Position 0 selects goalie parsing, and any other value selects skater parsing.
        if (player.getPosition() == 0) {
            season = parseGoalieSeason(jsonObj);
        } else {
            season = parsePlayerSeason(jsonObj);
        }
        return season;
    }

    /**
     * Returns the named child object, or null when the key is missing or JSON null, so callers
     * test for null instead of catching an exception. A present value that is not an object still
     * throws.
     */
    private static JSONObject getJSONObject(JSONObject dataJSONObj, String objectName) throws JSONException {
        JSONObject stasticsJsonObj = null;
        if (!dataJSONObj.isNull(objectName)) {
            stasticsJsonObj = dataJSONObj.getJSONObject(objectName);
        }
        return stasticsJsonObj;
    }

    /**
     * The Season is created as a PlayerSeason so the skater-only setters can be reached by
     * casting. Only the regularStats keys that are present get set.
     */
    private static Season parsePlayerSeason(JSONObject seasonJsonObj) throws JSONException {
        Season playerSeason = new PlayerSeason();

        JSONObject regularStatsJsonObj = getJSONObject(seasonJsonObj, "regularStats");
        if (regularStatsJsonObj != null) {
            if (!regularStatsJsonObj.isNull("G")) {
                ((PlayerSeason) playerSeason).setGoals(regularStatsJsonObj.getInt("G"));
            }
            if (!regularStatsJsonObj.isNull("A")) {
                ((PlayerSeason) playerSeason).setAssists(regularStatsJsonObj.getInt("A"));
            }
            if (!regularStatsJsonObj.isNull("PTS")) {
                ((PlayerSeason) playerSeason).setTotalPoints(regularStatsJsonObj.getInt("PTS"));
            }
            if (!regularStatsJsonObj.isNull("PIM")) {
                ((PlayerSeason) playerSeason).setPenaltyInMinutes(regularStatsJsonObj.getInt("PIM"));
            }
        }
        return parseCommonStats(seasonJsonObj, playerSeason);
    }

    /**
     * Goalie figures are read with getDouble, so a value such as 2.45 keeps its fraction. Without
     * "regularStats" only the common fields are filled.
     */
    private static Season parseGoalieSeason(JSONObject jsonObj) throws JSONException {
        Season goalieSeason = new GoalieSeason();

        JSONObject regularStatsJsonObj = getJSONObject(jsonObj, "regularStats");
        if (regularStatsJsonObj != null) {
            if (!regularStatsJsonObj.isNull("GAA")) {
                ((GoalieSeason) goalieSeason).setGoalsAgainst(regularStatsJsonObj.getDouble("GAA"));
            }
            if (!regularStatsJsonObj.isNull("SVP")) {
                ((GoalieSeason) goalieSeason).setSavesPercentage(regularStatsJsonObj.getDouble("SVP"));
            }
        }
        return parseCommonStats(jsonObj, goalieSeason);
    }

    /**
     * Looks up "regularStats" again by itself, so it works for either Season subtype without the
     * caller passing that object in. League, type and team names come from the top level of the
     * season object, and the season name and years come from its "season" child. Any missing
     * sub-object or key leaves the matching field unset.
     */
    private static Season parseCommonStats(JSONObject seasonJsonObj, Season season) throws JSONException {

        JSONObject regularStatsJsonObj = getJSONObject(seasonJsonObj, "regularStats");
        JSONObject seasonBasicInfo = getJSONObject(seasonJsonObj, "season");

        if (regularStatsJsonObj != null) {
            if (!regularStatsJsonObj.isNull("GP")) {
                season.setGamesPlayed(regularStatsJsonObj.getInt("GP"));
            }
        }
        if (!seasonJsonObj.isNull("leagueFullName")) {
            season.setLeagueName(seasonJsonObj.getString("leagueFullName"));
        }
        if (!seasonJsonObj.isNull("leagueType")) {
            season.setGameType(seasonJsonObj.getString("leagueType"));
        }
        if (!seasonJsonObj.isNull("teamName")) {
            season.setTeamName(seasonJsonObj.getString("teamName"));
        }
        if (seasonBasicInfo != null) {
            if (!seasonBasicInfo.isNull("slug")) {
                season.setSeasonName(seasonBasicInfo.getString("slug"));
            }
            if (!seasonBasicInfo.isNull("startYear")) {
                season.setStartYear(seasonBasicInfo.getInt("startYear"));
            }
            if (!seasonBasicInfo.isNull("endYear")) {
                season.setEndYear(seasonBasicInfo.getInt("endYear"));
            }
        }
        return season;
    }
}
