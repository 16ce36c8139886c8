/*
 * Turns a JSON array of roster entries into Player objects and adds them to the ContentProvider in
 * order. Errors are caught at two levels: a bad entry is logged and skipped, and text that is not
 * an array adds nothing.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.Player;
import eu.galrilia.hckosice.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerParser implements Constants {

    public static void parse(String jsonData, ContentProvider contentProvider) {
        JSONArray playersArray;
        try {
            playersArray = new JSONArray(jsonData);
            for (int i = 0; i < playersArray.length(); i++) {
                // This inner catch drops only the malformed player, so the rest of the roster
                // still loads.
                try {
                    JSONObject jsonObject = playersArray.getJSONObject(i);
                    Player player = parsePlayer(jsonObject);
                    contentProvider.addPlayer(player);

                } catch (JSONException e) {
                    Logger.e("[PlayerParser] parse: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            Logger.e("[PlayerParser] parse: " + e.getMessage());
            e.printStackTrace();
        }

    }

    private static Player parsePlayer(JSONObject playerJsonObj) throws JSONException {
        Player player = new Player();
        if (!playerJsonObj.isNull("name")) {
            player.setName(playerJsonObj.getString("name"));
        }
        if (!playerJsonObj.isNull("eliteprospectsId")) {
            player.setEliteprospectsId(playerJsonObj.getInt("eliteprospectsId"));
        }
        if (!playerJsonObj.isNull("position")) {
            player.setPosition(playerJsonObj.getInt("position"));
        }
        // "number" has its own catch, so a value that getInt cannot read, such as an empty string,
        // leaves the number unset instead of dropping the whole player.
        try {
            if (!playerJsonObj.isNull("number")) {
                player.setNumber(playerJsonObj.getInt("number"));
            }
        } catch (Exception e) {
            Logger.e("Player number is empty " + e.getMessage());
        }
        if (!playerJsonObj.isNull("profilePic")) {
            // profilePic is a relative path, joined to the site's base address like the other
            // image fields.
            player.setProfilePicUrl("https://www.hockeyclub.example" + playerJsonObj.getString("profilePic"));
        }
        return player;
    }
}
