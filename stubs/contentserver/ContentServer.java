/*
 * Stand-in for the drama content API (drama-api.example: the self-hosted drama catalogue, tags,
 * block types, play addresses and rankings). That server is not reachable here, so this small HTTP
 * server on 127.0.0.1 serves the same calls from the data file dramas.json that ships beside it.
 * start() binds a free port and sets the system property drama.api.base_url, the setting through
 * which the app's clients find their base URL on this machine. Video addresses point back at this
 * server (/media/...), which answers them from the media folder named by -Ddrama.media.dir, or 404.
 * It also answers the drama SDK's calls (/SdkUser/..., /SdkVideoCenter/...: a drama's vid is the
 * number in its id); as that protocol does, the episode list and drama info of a play reply are
 * encrypted (AES/CBC over the text padded with NULs, in hex) with the two values the app's own
 * settings hand the SDK as "B" and "C", read the way the SDK reads them; with none, it answers 500.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import integrity.app.signature.check.AppSignatureInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentServer {
    public static final String BASE_URL_PROPERTY = "drama.api.base_url";
    static HttpServer server;
    private static String baseUrl;
    private static JSONObject data;

    private ContentServer() {
    }

    /** Starts the server once per process and returns its base URL. */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            data = new JSONObject(read(ContentServer.class.getResourceAsStream("dramas.json")));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ContentServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("content server did not start", e);
        }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            JSONObject body = new JSONObject();
            if ("POST".equals(exchange.getRequestMethod())) {
                String text = read(exchange.getRequestBody()).trim();
                if (!text.isEmpty()) {
                    body = new JSONObject(text);
                }
            }
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            Object reply = path.startsWith("/Sdk")
                    ? sdk(path, body, exchange.getRequestHeaders().getFirst("package"))
                    : route(path, query, body);
            if (reply == null) {
                send(exchange, 404, error(404, "no such call: " + path));
            } else {
                send(exchange, 200, reply.toString());
            }
        } catch (JSONException e) {
            send(exchange, 400, error(400, e.getMessage()));
        }
    }

    /** Answers one API call, or null when the path is not served. */
    static Object route(String path, Map<String, String> query, JSONObject body) throws JSONException {
        switch (path) {
            case "/api/self/block_types":
                return self(new JSONObject().put("block_type_list", data.getJSONArray("block_types")));
            case "/api/self/tags":
                return self(new JSONObject().put("tag_list", data.getJSONArray("tags")));
            case "/api/self/dramas/by_block_type":
                return self(dramaList("blocks", query.get("block_type_id")));
            case "/api/self/dramas/by_tag":
                return self(dramaList("tag_ids", query.get("tag_id")));
            case "/api/self/dramas/by_ids":
                return self(dramasByIds(body.optJSONArray("drama_ids")));
            case "/api/self/v3/drama/play":
                JSONObject episode = episode(body.optString("drama_id"), body.optInt("ep_number", 1));
                return episode == null ? error(404, "no such episode") : self(episode);
            case "/api/ranking/hot":
                return ranking("clicks");
            case "/api/ranking/completion_rate":
                return ranking("finish_rate");
            default:
                return null;
        }
    }

    /** Answers one drama SDK call, or null when the path is not served. */
    static Object sdk(String path, JSONObject body, String packageName) throws JSONException {
        switch (path) {
            case "/SdkUser/init":
                return self(new JSONObject().put("token", "token-" + body.optString("appUserId"))
                        .put("userId", "user-" + body.optString("appUserId")));
            case "/SdkVideoCenter/getVideoDramaInfo":
            case "/SdkVideoCenter/getVideoDramaList":
                JSONObject drama = findDrama("d" + body.optString("vid"));
                if (drama == null) {
                    return error(404, "no such drama");
                }
                int vid = body.optInt("vid");
                JSONArray list = new JSONArray();
                for (int n = 1; n <= drama.getInt("episode_count"); n++) {
                    list.put(new JSONObject().put("dramaNum", n).put("vid", vid)
                            .put("playerSign", "sign-" + vid + "-" + n)
                            .put("expireTime", System.currentTimeMillis() + 86_400_000L)
                            .put("fileId", baseUrl + "/media/" + drama.getString("id") + "/" + n + ".mp4")
                            .put("language", drama.optString("original_language")));
                }
                JSONObject info = sdkDrama(drama).put("dramaNum", body.optInt("dramaNum", 1))
                        .put("package", packageName == null ? "" : packageName).put("testPackage", "");
                try {
                    return self(new JSONObject().put("list", encrypt(list.toString()))
                            .put("videoInfo", encrypt(info.toString())));
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    return error(500, "no reply keys: " + e.getMessage());
                }
            case "/SdkVideoCenter/getVideoList":
                // One page (from 1) of a block's dramas, with the block's whole count.
                JSONArray block = dramaList("blocks", body.optString("blockId")).getJSONArray("drama_list");
                int size = body.optInt("pageSize", 20);
                JSONArray page = new JSONArray();
                for (int i = (body.optInt("page", 1) - 1) * size; i >= 0 && i < block.length() && page.length() < size; i++) {
                    page.put(sdkDrama(findDrama(block.getJSONObject(i).getString("id"))));
                }
                return self(new JSONObject().put("count", block.length()).put("list", page));
            default:
                return null;
        }
    }

    /** A drama as the SDK names its fields. */
    private static JSONObject sdkDrama(JSONObject drama) throws JSONException {
        return new JSONObject().put("vid", Integer.parseInt(drama.getString("id").substring(1)))
                .put("language", drama.optString("original_language"))
                .put("name", drama.getString("name")).put("description", drama.optString("desc"))
                .put("dramaCount", drama.getInt("episode_count")).put("isDubbing", drama.optInt("is_dubbed"))
                .put("cover", baseUrl + drama.optString("thumbnail_url"))
                .put("coverHor", baseUrl + drama.optString("cover_h"));
    }

    /** The SDK protocol's reply encryption, keyed by the app's settings "B" (key) and "C" (IV). */
    private static String encrypt(String text) throws GeneralSecurityException {
        String key = AppSignatureInfo.getInstance().getSignature("B");
        String iv = AppSignatureInfo.getInstance().getSignature("C");
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static JSONObject self(JSONObject payload) throws JSONException {
        return new JSONObject().put("code", 200).put("message", "OK").put("data", payload);
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Dramas whose array under key holds the given value; the inner fields stay out. */
    private static JSONObject dramaList(String key, String value) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray dramas = data.getJSONArray("dramas");
        for (int i = 0; i < dramas.length(); i++) {
            JSONObject drama = dramas.getJSONObject(i);
            JSONArray values = drama.optJSONArray(key);
            for (int j = 0; values != null && j < values.length(); j++) {
                if (values.getString(j).equals(value)) {
                    list.put(publicDrama(drama));
                    break;
                }
            }
        }
        return new JSONObject().put("drama_list", list);
    }

    private static JSONObject dramasByIds(JSONArray ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject drama = findDrama(ids.getString(i));
            if (drama != null) {
                list.put(publicDrama(drama));
            }
        }
        return new JSONObject().put("drama_list", list);
    }

    private static JSONObject findDrama(String id) throws JSONException {
        JSONArray dramas = data.getJSONArray("dramas");
        for (int i = 0; i < dramas.length(); i++) {
            if (dramas.getJSONObject(i).getString("id").equals(id)) {
                return dramas.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject publicDrama(JSONObject drama) throws JSONException {
        JSONObject copy = new JSONObject(drama.toString());
        copy.remove("blocks");
        copy.remove("clicks");
        copy.remove("finish_rate");
        copy.put("thumbnail_url", baseUrl + drama.optString("thumbnail_url"));
        copy.put("cover_h", baseUrl + drama.optString("cover_h"));
        return copy;
    }

    /** The play address of one episode, valid for a day; null past the drama's last episode. */
    private static JSONObject episode(String dramaId, int number) throws JSONException {
        JSONObject drama = findDrama(dramaId);
        if (drama == null || number < 1 || number > drama.getInt("episode_count")) {
            return null;
        }
        String url = baseUrl + "/media/" + dramaId + "/" + number + ".mp4";
        return new JSONObject()
                .put("episode_number", number)
                .put("expires_at", System.currentTimeMillis() + 86_400_000L)
                .put("video_url", url)
                .put("videos", new JSONArray().put(new JSONObject().put("resolution", "720p").put("url", url)));
    }

    private static JSONObject ranking(String field) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray dramas = data.getJSONArray("dramas");
        for (int i = 0; i < dramas.length(); i++) {
            JSONObject drama = dramas.getJSONObject(i);
            list.put(new JSONObject().put("drama_id", drama.getString("id")).put("source", "self")
                    .put(field, drama.get(field)));
        }
        return new JSONObject().put("code", 200).put("data", new JSONObject().put("list", list));
    }

    private static void serveMedia(HttpExchange exchange, String name) throws IOException {
        String dir = System.getProperty("drama.media.dir");
        File file = dir == null || name.contains("..") ? null : new File(dir, name);
        if (file == null || !file.isFile()) {
            send(exchange, 404, error(404, "no media: " + name));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
