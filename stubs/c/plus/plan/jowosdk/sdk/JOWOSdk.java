/*
 * Stand-in for the JOWO drama SDK's entry point (c.plus.plan.jowosdk), which no registry serves and
 * whose servers cannot be reached here. It answers from the drama content replacement on this
 * machine (stubs/contentserver), whose base URL the system property drama.api.base_url names:
 * a label's dramas are the dramas of the block type of the same meaning ("POPULAR" is "hot").
 * Answers arrive on the main thread, as the SDK's do.
 */
package c.plus.plan.jowosdk.sdk;

import android.os.Handler;
import android.os.Looper;

import c.plus.plan.jowosdk.entity.Drama;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JOWOSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JOWOSdk() {
    }

    /** Hears one list request. */
    public interface DramaListCallback {
        void onSuccess(List<Drama> dramas);

        void onFailure(int code, String message);
    }

    /** The dramas under a label, one page of them; only page 0 holds any. */
    public static void fetchDramasByLabelKeyPerPage(String labelKey, int page, DramaListCallback callback) {
        new Thread(() -> {
            try {
                String base = System.getProperty("drama.api.base_url");
                if (base == null) {
                    throw new IllegalStateException("no drama server configured");
                }
                String blockType = "POPULAR".equals(labelKey) ? "1" : labelKey;
                List<Drama> dramas = new ArrayList<>();
                if (page == 0) {
                    JSONArray list = get(base + "/api/self/dramas/by_block_type?block_type_id=" + blockType)
                            .getJSONObject("data").getJSONArray("drama_list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        Drama drama = new Drama();
                        drama.jowoVid = item.getString("id");
                        drama.name = item.getString("name");
                        dramas.add(drama);
                    }
                }
                MAIN.post(() -> callback.onSuccess(dramas));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** Hears a request for the block names. */
    public interface BlockListCallback {
        void onSuccess(List<String> blockNames);

        void onFailure(int code, String message);
    }

    /** The newest dramas (block type 2, "new"), one page of them; only page 0 holds any. */
    public static void fetchDramasPerPage(int page, DramaListCallback callback) {
        fetchDramasByLabelKeyPerPage("2", page, callback);
    }

    /** The names of the drama blocks (block types) the server holds. */
    public static void fetchBlocks(BlockListCallback callback) {
        new Thread(() -> {
            try {
                String base = System.getProperty("drama.api.base_url");
                if (base == null) {
                    throw new IllegalStateException("no drama server configured");
                }
                JSONArray list = get(base + "/api/self/block_types").getJSONObject("data").getJSONArray("block_type_list");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    names.add(list.getJSONObject(i).getString("name"));
                }
                MAIN.post(() -> callback.onSuccess(names));
            } catch (Exception e) {
                MAIN.post(() -> callback.onFailure(-1, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }
}
