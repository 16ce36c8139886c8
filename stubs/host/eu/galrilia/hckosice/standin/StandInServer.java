package eu.galrilia.hckosice.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app calls (the hosts file in stubs/ points them all at this
 * machine): the club's feeds, Eliteprospects, the quiz feed, the terms page, the loyalty API
 * (LoyaltyApi) and the Estimote Cloud (EstimoteCloud), from the data files in stubs/data. It listens on 443 (TLS, stubs/standin.p12) and 80, once per JVM, and picks
 * the site by the request's Host header.
 */
public final class StandInServer {

    private static boolean started;
    private static LoyaltyApi loyalty;
    private static final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private static final File DATA = new File(System.getProperty("standin.data", "stubs/data"));
    private static final Pattern RELATIVE_DATE = Pattern.compile("\"([+-]\\d+) (\\d\\d):(\\d\\d)\"");

    private StandInServer() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/standin.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (java.net.BindException e) {
            started = true; // another class loader of this JVM serves already
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        started = true;
    }

    /**
     * The path answers with this status until reset() (0: answers as usual).
     */
    public static void fail(String path, int status) {
        failures.put(path, status);
    }

    public static void reset() {
        failures.clear();
        loyalty = null;
    }

    public static boolean resetRequested(String email) throws IOException, JSONException {
        return loyalty().resetRequests.contains(email);
    }

    /** The result a user tipped on the match, or null. */
    public static String betOf(String email, String matchUuid) throws IOException, JSONException {
        return loyalty().betOf(email, matchUuid);
    }

    /** The match kicks off now, as far as the loyalty API knows. */
    public static void startMatch(String matchUuid) throws IOException, JSONException {
        loyalty().startMatch(matchUuid);
    }

    /** A bet placed as from another phone of the user. */
    public static void placeBet(String email, String matchUuid, int homeGoals, int awayGoals) throws IOException, JSONException {
        loyalty().placeBet(email, matchUuid, homeGoals, awayGoals);
    }

    /** The Estimote analytics events and telemetry records posted since the JVM started. */
    public static int estimoteAnalyticsEvents() {
        return EstimoteCloud.analyticsEvents.get();
    }

    public static int estimoteTelemetry() {
        return EstimoteCloud.telemetry.get();
    }

    public static boolean passwordIs(String email, String password) throws IOException, JSONException {
        return loyalty().passwordIs(email, password);
    }

    /**
     * The loyalty API's users, tickets and bets, as the data files give them until reset().
     */
    static synchronized LoyaltyApi loyalty() throws IOException, JSONException {
        if (loyalty == null) {
            loyalty = new LoyaltyApi(data("loyalty.json"), data("matches.json"));
        }
        return loyalty;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Integer failure = failures.get(path);
            // A status set with fail() for this path is sent first, with a plain-text body and
            // whatever the host, in place of the usual answer.
            if (failure != null && failure != 0) {
                send(exchange, failure, "text/plain", "stand-in failure".getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*\\.(png|jpg)$")) {
                // Any path ending in .png or .jpg, on any host, is answered with a generated
                // one-colour 64x64 PNG sent as image/png, so the app never gets the real picture
                // here, and a JPEG path gets a PNG.
                send(exchange, 200, "image/png", placeholderImage(path));
            } else if (host.equals("cloud.estimote.com")) {
                LoyaltyApi.Reply reply = new EstimoteCloud(data("estimote.json")).answer(exchange.getRequestMethod(), path,
                        exchange.getRequestHeaders().getFirst("Authorization"), query(uri.getRawQuery()).getOrDefault("payload", "{}"), body);
                send(exchange, reply.status, "application/json; charset=utf-8", reply.json.getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("api.hockeyclub.example")) {
                LoyaltyApi.Reply reply = loyalty().answer(exchange.getRequestMethod(), path,
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
                send(exchange, reply.status, "application/json; charset=utf-8", reply.json.getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, host, path, query(uri.getRawQuery()));
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, String host, String path, Map<String, String> query) throws IOException, JSONException {
        String json = null;
        if (host.equals("www.hockeyclub.example")) {
            if (path.equals("/mobile/matches")) {
                json = data("matches.json");
            } else if (path.equals("/mobile/nextmatch")) {
                JSONArray matches = new JSONArray(data("matches.json"));
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                for (int i = 0; i < matches.length() && json == null; i++) {
                    if (matches.getJSONObject(i).getString("date").compareTo(now) > 0) {
                        json = matches.getJSONObject(i).toString();
                    }
                }
            } else if (path.equals("/mobile/news")) {
                // "page" is the offset of the first article, as the app counts it
                JSONArray news = new JSONArray(data("news.json"));
                int size = Integer.parseInt(query.getOrDefault("size", "5"));
                int offset = Integer.parseInt(query.getOrDefault("page", "0"));
                JSONArray page = new JSONArray();
                for (int i = offset; i < Math.min(news.length(), offset + size); i++) {
                    page.put(news.get(i));
                }
                json = page.toString();
            } else if (path.equals("/mobile/players")) {
                json = data("players.json");
            }
        } else if (host.equals("api.eliteprospects.com")) {
            Matcher player = Pattern.compile("/v1/players/(\\d+)/stats").matcher(path);
            if (path.equals("/v1/leagues/slovakia/standings")) {
                json = data("standings.json");
            } else if (player.matches()) {
                JSONObject stats = new JSONObject(data("player-stats.json"));
                json = stats.has(player.group(1)) ? stats.getJSONObject(player.group(1)).toString() : null;
            }
        } else if (host.equals("quizfeed.example") && path.equals("/json/airport_quizes.json")) {
            json = data("quiz.json");
        } else if (host.endsWith("club.example") && path.endsWith("/registracia/podmienky")) {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(new File(DATA, "terms.html").toPath()));
            return;
        }
        // Any host or path not matched above gets a 404 with a small JSON error body.
        if (json == null) {
            send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A data file, its relative dates ("+3 18:00": in three days at 18:00) written as real ones.
     */
    private static String data(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        Matcher m = RELATIVE_DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        // The data files are fixed, so their relative dates are rewritten against the current
        // clock on each read. Read on the 10th, "+3 18:00" becomes the 13th at 18:00:00. A real
        // feed would carry actual dates instead.
        while (m.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(m.group(1)));
            day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            day.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
            day.set(Calendar.SECOND, 0);
            m.appendReplacement(out, "\"" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()) + "\"");
        }
        m.appendTail(out);
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A plain 64x64 PNG of one colour that the path picks.
     */
    private static byte[] placeholderImage(String path) throws IOException {
        int rgb = path.hashCode() & 0x7f7f7f | 0x202020;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 64; y++) {
            raw.write(0);
            for (int x = 0; x < 64; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
