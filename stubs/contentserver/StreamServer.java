/*
 * Stand-in for the self-hosted player's server (stream.example: its /api/... calls). That server is
 * not reachable here, so the content server's HTTP server on 127.0.0.1 (ContentServer, beside it)
 * answers these calls too, from the data file titles.json. start() sets the system property
 * lumens.base_url, the setting through which com.milaria's clients and its media host (media.example,
 * for relative episode paths, which the content server answers under /media/) find this machine.
 * POST /api/trial opens a guest trial account behind a session cookie; a session's trial is never
 * restarted or extended, and a title is served only while it runs.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StreamServer {
    public static final String BASE_URL_PROPERTY = "lumens.base_url";
    private static final String COOKIE = "lumens_session";
    private static JSONObject data;
    /** Sessions by cookie value: the trial account, when its trial started and its history by title. */
    private static final Map<String, JSONObject> sessions = new HashMap<>();
    /** The accounts that like each title, by reaction id. */
    private static final Map<String, Set<String>> likes = new HashMap<>();

    private StreamServer() {
    }

    /** Starts the content server, adds these calls to it once per process and returns its base URL. */
    public static synchronized String start() {
        String base = ContentServer.start();
        if (data == null) {
            try {
                data = new JSONObject(ContentServer.read(StreamServer.class.getResourceAsStream("titles.json")));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stream server did not start", e);
            }
            for (String path : new String[] {"/api/trial", "/api/native/title/", "/api/history", "/api/reactions/"}) {
                ContentServer.server.createContext(path, StreamServer::handle);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, base);
        return base;
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        try {
            String text = post ? ContentServer.read(exchange.getRequestBody()).trim() : "";
            JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            JSONObject session = sessions.get(session(exchange.getRequestHeaders().getFirst("Cookie")));
            if (path.equals("/api/trial") && post) {
                if (session == null) {
                    String id = UUID.randomUUID().toString();
                    session = new JSONObject().put("account_id", "trial-" + id)
                            .put("trial_ends_at", System.currentTimeMillis() + data.getLong("trial_days") * 86_400_000L)
                            .put("history", new JSONObject());
                    sessions.put(id, session);
                    exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
                }
                reply(exchange, 200, new JSONObject().put("account_id", session.get("account_id"))
                        .put("trial_ends_at", session.get("trial_ends_at")));
            } else if (session == null) {
                reply(exchange, 401, error("signed_out"));
            } else if (path.startsWith("/api/native/title/")) {
                title(exchange, session, path.substring("/api/native/title/".length()));
            } else if (path.equals("/api/history")) {
                history(exchange, session, post ? body : null);
            } else if (path.startsWith("/api/reactions/")) {
                react(exchange, session.getString("account_id"), path.substring("/api/reactions/".length()),
                        post ? body : null);
            } else {
                reply(exchange, 404, error("missing"));
            }
        } catch (JSONException e) {
            ContentServer.send(exchange, 400, new JSONObject().toString());
        }
    }

    /** A title with its episodes and the account's progress in it, while the session's trial runs. */
    private static void title(HttpExchange exchange, JSONObject session, String id) throws IOException, JSONException {
        JSONArray titles = data.getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            JSONObject title = titles.getJSONObject(i);
            if (!title.getJSONObject("item").getString("id").equals(id)) {
                continue;
            }
            if (System.currentTimeMillis() >= session.getLong("trial_ends_at")) {
                reply(exchange, 403, error("trial_over"));
                return;
            }
            reply(exchange, 200, new JSONObject().put("item", title.getJSONObject("item"))
                    .put("title", title.getJSONObject("item").getString("name"))
                    .put("episodes", title.getJSONArray("episodes"))
                    .put("account_id", session.getString("account_id"))
                    .putOpt("resume", session.getJSONObject("history").optJSONObject(id)));
            return;
        }
        reply(exchange, 404, error("missing"));
    }

    /** GET lists the account's history; POST keeps one entry a title, stamped when it came. */
    private static void history(HttpExchange exchange, JSONObject session, JSONObject entry) throws IOException, JSONException {
        JSONObject history = session.getJSONObject("history");
        String account = session.getString("account_id");
        if (entry != null) {
            if (!account.equals(entry.optString("account_id"))) {
                reply(exchange, 403, error("other_account"));
                return;
            }
            history.put(entry.getString("drama_id"), new JSONObject(entry.toString())
                    .put("finished", entry.optBoolean("finished") ? 1 : 0)
                    .put("updated_at", System.currentTimeMillis()));
        }
        JSONArray list = new JSONArray();
        for (Iterator<String> ids = history.keys(); ids.hasNext(); ) {
            list.put(history.get(ids.next()));
        }
        reply(exchange, 200, new JSONObject().put("account_id", account).put("history", list));
    }

    /** GET tells whether the account likes a title and how many do; POST sets it to the body's "liked". */
    private static void react(HttpExchange exchange, String account, String id, JSONObject body) throws IOException, JSONException {
        Set<String> accounts = likes.computeIfAbsent(id, key -> new HashSet<>());
        if (body != null) {
            if (body.getBoolean("liked")) {
                accounts.add(account);
            } else {
                accounts.remove(account);
            }
        }
        reply(exchange, 200, new JSONObject().put("liked", accounts.contains(account)).put("count", accounts.size()));
    }

    private static String session(String cookies) {
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            if (cookie.trim().startsWith(COOKIE + "=")) {
                return cookie.trim().substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static JSONObject error(String kind) throws JSONException {
        return new JSONObject().put("error", data.getJSONObject("errors").getString(kind));
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        ContentServer.send(exchange, status, body.toString());
    }
}
