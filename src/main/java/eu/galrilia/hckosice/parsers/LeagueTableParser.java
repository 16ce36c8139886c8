/*
 * Reads a league standings response and adds one LeagueTableRecord per row to the LeagueTable that
 * the ContentProvider holds. parse walks the "data" array, and parseRow builds each record from
 * the row's "stats" and "team" objects, numbering positions by row order. JSON errors are logged,
 * not thrown.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.LeagueTable;
import eu.galrilia.hckosice.datamodel.LeagueTableRecord;
import eu.galrilia.hckosice.datamodel.Team;
import eu.galrilia.hckosice.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueTableParser implements Constants {

    public static void parse(String jsonData, ContentProvider contentProvider) {
        JSONArray tableArray;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Without a "data" array the table is left untouched.
            if (!jsonObject.isNull("data")) {
                tableArray = jsonObject.getJSONArray("data");
                // Rows go into the table the provider already holds rather than into a new one,
                // and nothing here clears it first.
                LeagueTable leagueTable = contentProvider.getLeagueTable();

                for (int i = 0; i < tableArray.length(); i++) {
                    JSONObject rowJsonObj = tableArray.getJSONObject(i);
                    LeagueTableRecord leagueTableRecord = parseRow(rowJsonObj, i);
                    leagueTable.addTableRecord(leagueTableRecord);
                }
            }

        } catch (JSONException e) {
            Logger.e("[LeagueTableParser] parse: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Position comes from array order, not from the data: the row at index 0 becomes position 1.
     * Every stat and the team name are required here, so a missing key throws and stops parsing at
     * that row, leaving the earlier rows in the table.
     */
    private static LeagueTableRecord parseRow(JSONObject rowJson, int tableRow) throws JSONException {
        LeagueTableRecord leagueTableRecord = new LeagueTableRecord();
        leagueTableRecord.setPosition(tableRow + 1);

        JSONObject statisticsJsonObj = rowJson.getJSONObject("stats");
        leagueTableRecord.setLooses(statisticsJsonObj.getInt("L"));
        leagueTableRecord.setLoosesInOvertime(statisticsJsonObj.getInt("OTL"));
        leagueTableRecord.setGamesPlayed(statisticsJsonObj.getInt("GP"));
        leagueTableRecord.setTotalPoints(statisticsJsonObj.getInt("PTS"));
        leagueTableRecord.setWins(statisticsJsonObj.getInt("W"));
        leagueTableRecord.setWinsInOvertime(statisticsJsonObj.getInt("OTW"));
        leagueTableRecord.setGoalsFor(statisticsJsonObj.getInt("GF"));
        leagueTableRecord.setGoalsAgainst(statisticsJsonObj.getInt("GA"));

        JSONObject teamJsonObj = rowJson.getJSONObject("team");
        Team team = new Team();
        // The same "name" value fills both the short and the full team name.
        team.setName(teamJsonObj.getString("name"));
        team.setFullName(teamJsonObj.getString("name"));
        leagueTableRecord.setTeam(team);

        return leagueTableRecord;
    }
}
