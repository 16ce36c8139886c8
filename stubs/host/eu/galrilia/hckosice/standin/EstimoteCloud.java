/*
 * Answers each call by method and path from the JSON given at construction, and counts analytics
 * events and telemetry items in static counters.
 */
package eu.galrilia.hckosice.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Estimote Cloud the proximity SDK's cloud plugin calls (the endpoint of
 * CloudEndpointConfiguration): the devices whose attachment holds a key/value payload, secure
 * frames resolved to their device, and analytics events and telemetry accepted and counted. The
 * devices and frames are in stubs/data/estimote.json. Every call needs basic authorisation.
 */
final class EstimoteCloud {

    static final AtomicInteger analyticsEvents = new AtomicInteger();
    static final AtomicInteger telemetry = new AtomicInteger();

    private final JSONObject data;

    EstimoteCloud(String data) throws JSONException {
        this.data = new JSONObject(data);
    }

    LoyaltyApi.Reply answer(String method, String path, String authorization, String payload, String body) throws JSONException {
        // Only the Basic scheme is checked, not the credentials, so any Basic header passes where
        // Estimote Cloud would reject wrong ones.
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return new LoyaltyApi.Reply(401, "{}");
        }
        if (method.equals("GET") && path.equals("/v3/attachments")) {
            JSONObject wanted = new JSONObject(payload);
            JSONArray found = new JSONArray();
            JSONArray devices = data.getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                JSONObject attachment = devices.getJSONObject(i).getJSONObject("payload");
                boolean matches = wanted.length() > 0;
                for (Iterator<String> keys = wanted.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    matches &= wanted.getString(key).equals(attachment.optString(key, null));
                }
                if (matches) {
                    found.put(devices.getJSONObject(i));
                }
            }
            return new LoyaltyApi.Reply(200, new JSONObject().put("data", found));
        }
        if (method.equals("GET") && path.startsWith("/v3/secure/frames/")) {
            JSONObject frame = data.getJSONObject("secureFrames").optJSONObject(path.substring("/v3/secure/frames/".length()).toLowerCase());
            if (frame == null) {
                return new LoyaltyApi.Reply(404, "{}");
            }
            return new LoyaltyApi.Reply(200, new JSONObject().put("data", new JSONObject()
                    .put("frame_type", "estimote_location").put("protocol_version", 2.0)
                    .put("measured_power", frame.getInt("measuredPower")).put("adv_channel", 37)
                    .put("public_id", frame.getString("device"))));
        }
        if (method.equals("POST") && path.equals("/v3/analytics/track_events")) {
            analyticsEvents.addAndGet(new JSONObject(body).getJSONArray("data").length());
            return new LoyaltyApi.Reply(200, "{}");
        }
        if (method.equals("POST") && path.equals("/v3/telemetry")) {
            telemetry.addAndGet(new JSONObject(body).getJSONArray("data").length());
            return new LoyaltyApi.Reply(200, "{}");
        }
        if (method.equals("GET") && path.matches("/v2/devices/[^/]+/zones_bounds")) {
            return new LoyaltyApi.Reply(200, "{}");
        }
        return new LoyaltyApi.Reply(404, "{}");
    }
}
