/*
 * Parses the server's reply to a POST request into a POSTResponse holding a numeric result and a
 * message, then stores it on the ContentProvider.
 */
package eu.galrilia.hckosice.parsers;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.datamodel.POSTResponse;
import eu.galrilia.hckosice.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class POSTResponseParser implements Constants {

    /**
     * If the reply is not a JSON object, this call does not touch the provider's stored response.
     */
    public static void parse(String jsonData, ContentProvider contentProvider) {
        try {
            JSONObject dataObj = new JSONObject(jsonData);
            POSTResponse postResponse = parsePOSTResponse(dataObj);
            contentProvider.setPostResponse(postResponse);
        } catch (JSONException e) {
            Logger.e("[POSTResponseParser] parse: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Either key may be missing or null and is then skipped, but a non-numeric "result" throws.
     */
    private static POSTResponse parsePOSTResponse(JSONObject postResponseJson) throws JSONException {
        POSTResponse postResponse = new POSTResponse();
        if (!postResponseJson.isNull("result")) {
            postResponse.setResult(postResponseJson.getInt("result"));
        }
        if (!postResponseJson.isNull("message")) {
            postResponse.setMessage(postResponseJson.getString("message"));
        }
        return postResponse;
    }
}
