/*
 * Holds all state in this object's maps: users by trimmed, lower-cased email, tickets with season
 * labels derived from today's date, matches by uuid, and login tokens. answer first serves the
 * calls that need no token. It then resolves the Bearer token to a user and serves the rest,
 * returning 403 when no user is found. A token issued by login stays valid for the object's life,
 * since nothing here removes it. passwordIs, startMatch, betOf and placeBet read or change the
 * same state directly, outside the HTTP dispatch. They and answer are all synchronized on the
 * instance.
 */
package eu.galrilia.hckosice.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the club's loyalty API (api.hockeyclub.example, the calls of RetrofitApiInterface):
 * users, season tickets with their seats, tokens, password changes and reset requests, dates of
 * birth and bets, kept in memory from stubs/data/loyalty.json and the matches of matches.json.
 * A token is issued at login and read back from the Authorization header ("Bearer", a space,
 * the token).
 */
final class LoyaltyApi {

    /** A status and its JSON body. */
    static final class Reply {
        final int status;
        final String json;

        Reply(int status, Object json) {
            this.status = status;
            this.json = String.valueOf(json);
        }
    }

    private static final String DAY = "dd.MM.yyyy";

    private final List<JSONObject> tickets = new ArrayList<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> matches = new HashMap<>();
    final Set<String> resetRequests = new HashSet<>();

    LoyaltyApi(String loyalty, String matchList) throws JSONException {
        JSONObject data = new JSONObject(loyalty);
        Calendar now = Calendar.getInstance();
        // the season starts in August, as the app counts it
        int start = now.get(Calendar.MONTH) >= Calendar.AUGUST ? now.get(Calendar.YEAR) : now.get(Calendar.YEAR) - 1;
        for (int i = 0; i < data.getJSONArray("tickets").length(); i++) {
            JSONObject ticket = data.getJSONArray("tickets").getJSONObject(i);
            int first = ticket.getString("season").equals("current") ? start : start - 1;
            tickets.add(ticket.put("season", first + "-" + (first + 1)));
        }
        for (int i = 0; i < data.getJSONArray("users").length(); i++) {
            JSONObject user = data.getJSONArray("users").getJSONObject(i);
            users.put(key(user.getString("email")), user);
        }
        JSONArray list = new JSONArray(matchList);
        for (int i = 0; i < list.length(); i++) {
            matches.put(list.getJSONObject(i).getString("uuid"), list.getJSONObject(i));
        }
    }

    synchronized Reply answer(String method, String path, String authorization, String body) throws JSONException {
        JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        String call = method + " " + path;
        switch (call) {
            case "PUT /user":
                return createUser(in);
            case "POST /user/login":
                return login(in);
            case "POST /user/validateSeasonTicket":
                return validate(in);
            case "POST /user/resetPasswordRequest":
                if (!users.containsKey(key(in.optString("email")))) {
                    return new Reply(404, "{}");
                }
                resetRequests.add(key(in.getString("email")));
                return new Reply(200, "{}");
            default:
                break;
        }
        JSONObject user = authorized(authorization);
        if (user == null) {
            return new Reply(403, "{}");
        }
        switch (call) {
            case "GET /user/myAccount":
                return new Reply(200, info(user));
            case "POST /user/validateAndAddSeasonTicket":
                return addTicket(user, in);
            case "POST /user/changePassword":
                if (!user.getString("password").equals(in.optString("oldPassword"))
                        || in.optString("newPassword").length() < 8 || !in.getString("newPassword").equals(in.optString("newPasswordRetype"))) {
                    return new Reply(403, "{}");
                }
                user.put("password", in.getString("newPassword"));
                return new Reply(200, "{}");
            case "PATCH /user":
                for (String field : new String[]{"givenName", "familyName", "dateOfBirth"}) {
                    if (in.has(field)) {
                        user.put(field, in.get(field));
                    }
                }
                return new Reply(200, "{}");
            case "PUT /bet":
                return bet(user, in);
            case "GET /bet/list":
                return new Reply(200, bets(user));
            default:
                return new Reply(404, "{}");
        }
    }

    synchronized boolean passwordIs(String email, String password) throws JSONException {
        JSONObject user = users.get(key(email));
        return user != null && user.getString("password").equals(password);
    }

    /** The match starts now (its start moves to this minute). */
    synchronized void startMatch(String matchUuid) throws JSONException {
        matches.get(matchUuid).put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    synchronized String betOf(String email, String matchUuid) throws JSONException {
        JSONArray bets = users.get(key(email)).optJSONArray("bets");
        for (int i = 0; bets != null && i < bets.length(); i++) {
            if (bets.getJSONObject(i).getString("matchUuid").equals(matchUuid)) {
                return bets.getJSONObject(i).getString("result");
            }
        }
        return null;
    }

    synchronized void placeBet(String email, String matchUuid, int homeGoals, int awayGoals) throws JSONException {
        bet(users.get(key(email)), new JSONObject().put("matchUuid", matchUuid).put("homeGoals", homeGoals)
                .put("awayGoals", awayGoals).put("result", homeGoals > awayGoals ? "1" : "2"));
    }

    private Reply createUser(JSONObject in) throws JSONException {
        if (in.optString("email").isEmpty() || in.optString("password").isEmpty()) {
            return new Reply(400, "{}");
        }
        if (users.containsKey(key(in.getString("email")))) {
            return new Reply(409, "{}");
        }
        JSONObject ticket = ticketById(in.optInt("seasonTicketId"));
        if (ticket == null) {
            return new Reply(404, "{}");
        }
        if (owner(ticket) != null) {
            return new Reply(410, "{}");
        }
        JSONObject user = new JSONObject()
                .put("email", in.getString("email")).put("password", in.getString("password"))
                .put("givenName", in.optString("givenName")).put("familyName", in.optString("familyName"))
                .put("loyaltyPoints", 0).put("seasonTickets", new JSONArray().put(ticket.getInt("seasonTicketId")));
        users.put(key(user.getString("email")), user);
        return new Reply(200, "{}");
    }

    private Reply login(JSONObject in) throws JSONException {
        JSONObject user = users.get(key(in.optString("email")));
        if (user == null || !user.getString("password").equals(in.optString("password"))) {
            return new Reply(403, "{}");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, key(user.getString("email")));
        return new Reply(200, info(user).put("token", token));
    }

    /**
     * 404: no ticket has the number; 412: the seat is not the ticket's.
     */
    private Reply validate(JSONObject in) throws JSONException {
        for (JSONObject ticket : tickets) {
            if (ticket.getString("seasonTicketNumber").equals(in.optString("seasonTicketNumber").trim())) {
                for (String seat : new String[]{"seatSector", "seatRow", "seatNumber"}) {
                    if (!ticket.getString(seat).equalsIgnoreCase(in.optString(seat).trim())) {
                        return new Reply(412, "{}");
                    }
                }
                return new Reply(200, ticket);
            }
        }
        return new Reply(404, "{}");
    }

    /**
     * A valid ticket that no one else holds becomes the user's first one.
     */
    private Reply addTicket(JSONObject user, JSONObject in) throws JSONException {
        Reply valid = validate(in);
        if (valid.status != 200) {
            return valid;
        }
        JSONObject ticket = new JSONObject(valid.json);
        JSONObject owner = owner(ticket);
        if (owner != null && owner != user) {
            return new Reply(410, "{}");
        }
        JSONArray held = new JSONArray().put(ticket.getInt("seasonTicketId"));
        JSONArray old = user.getJSONArray("seasonTickets");
        for (int i = 0; i < old.length(); i++) {
            if (old.getInt(i) != ticket.getInt("seasonTicketId")) {
                held.put(old.getInt(i));
            }
        }
        user.put("seasonTickets", held);
        return new Reply(200, "{}");
    }

    /**
     * 404: no such match; 412: it has started; 409: the user has tipped it already.
     */
    private Reply bet(JSONObject user, JSONObject in) throws JSONException {
        JSONObject match = matches.get(in.optString("matchUuid"));
        if (match == null) {
            return new Reply(404, "{}");
        }
        if (match.getString("date").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) <= 0) {
            return new Reply(412, "{}");
        }
        JSONArray bets = user.optJSONArray("bets");
        bets = bets == null ? new JSONArray() : bets;
        for (int i = 0; i < bets.length(); i++) {
            if (bets.getJSONObject(i).getString("matchUuid").equals(match.getString("uuid"))) {
                return new Reply(409, "{}");
            }
        }
        bets.put(new JSONObject().put("matchUuid", match.getString("uuid"))
                .put("homeGoals", in.getInt("homeGoals")).put("awayGoals", in.getInt("awayGoals"))
                .put("result", in.getString("result"))
                .put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        user.put("bets", bets);
        return new Reply(200, "{}");
    }

    /**
     * The user's bets with their matches; a played match scores the tip: the right winner (with
     * overtime "pp" when the match had a fourth period) and the exact score.
     */
    private JSONArray bets(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray bets = user.optJSONArray("bets");
        for (int i = 0; bets != null && i < bets.length(); i++) {
            JSONObject bet = bets.getJSONObject(i);
            JSONObject match = matches.get(bet.getString("matchUuid"));
            String result = match.isNull("result") ? "" : match.getString("result");
            boolean played = !result.isEmpty();
            JSONObject item = new JSONObject()
                    .put("matchUuid", bet.getString("matchUuid"))
                    .put("created", day(bet.getString("created")))
                    .put("homeGoals", bet.getInt("homeGoals")).put("awayGoals", bet.getInt("awayGoals"))
                    .put("betResult", bet.getString("result"))
                    .put("betStatus", played ? "EVALUATED" : "OPEN")
                    .put("match", new JSONObject().put("uuid", match.getString("uuid"))
                            .put("matchName", match.getString("matchName")).put("date", match.getString("date"))
                            .put("result", played ? result : ": "));
            if (played) {
                String[] score = result.split(" ")[0].split(":");
                int home = Integer.parseInt(score[0]);
                int away = Integer.parseInt(score[1]);
                String winner = (home > away ? "1" : "2") + (result.split(",").length > 3 ? "pp" : "");
                item.put("resultMatch", winner.equals(bet.getString("result")))
                        .put("scoreMatch", home == bet.getInt("homeGoals") && away == bet.getInt("awayGoals"));
            }
            list.put(item);
        }
        return list;
    }

    private JSONObject info(JSONObject user) throws JSONException {
        JSONArray held = new JSONArray();
        JSONArray ids = user.getJSONArray("seasonTickets");
        for (int i = 0; i < ids.length(); i++) {
            held.put(ticketById(ids.getInt(i)));
        }
        JSONObject info = new JSONObject()
                .put("email", user.getString("email"))
                .put("givenName", user.optString("givenName")).put("familyName", user.optString("familyName"))
                .put("loyaltyPoints", user.optInt("loyaltyPoints")).put("seasonTickets", held);
        if (user.has("dateOfBirth")) {
            info.put("dateOfBirth", user.get("dateOfBirth"));
        }
        return info;
    }

    private JSONObject authorized(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String email = tokens.get(authorization.substring("Bearer ".length()));
        return email == null ? null : users.get(email);
    }

    private JSONObject ticketById(int id) throws JSONException {
        for (JSONObject ticket : tickets) {
            if (ticket.getInt("seasonTicketId") == id) {
                return ticket;
            }
        }
        return null;
    }

    private JSONObject owner(JSONObject ticket) throws JSONException {
        for (JSONObject user : users.values()) {
            JSONArray ids = user.getJSONArray("seasonTickets");
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getInt(i) == ticket.getInt("seasonTicketId")) {
                    return user;
                }
            }
        }
        return null;
    }

    private static String day(String dateTime) {
        try {
            return new SimpleDateFormat(DAY).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(dateTime, e);
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase();
    }
}
