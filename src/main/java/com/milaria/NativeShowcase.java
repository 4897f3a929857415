/*
 * Imports the local catalog into the server showcase on one background thread, sending titles in
 * batches of 50. Progress and the last error live in static volatile fields that status() reports
 * as JSON while the thread runs. An admin check must pass before anything is read or uploaded.
 */
package com.milaria;

import android.content.Context;

import repository.CatalogRepository;

import model.Category;
import model.Title;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeShowcase {
    /**
     * Progress shared between the import thread and status() callers; each start resets all four.
     */
    private static volatile boolean running;
    private static volatile int total;
    private static volatile int imported;
    private static volatile String error = "";

    /**
     * Builds a snapshot of the progress fields; if JSON building fails, callers get "{}".
     */
    public static String status() {
        try {
            return new JSONObject()
                    .put("running", running)
                    .put("imported", imported)
                    .put("total", total)
                    .put("error", error)
                    .toString();
        } catch (Exception ignored) {
            return "{}";
        }
    }

    /**
     * synchronized together with the running check means a call made while an import is running
     * returns without starting another.
     */
    public static synchronized void start(Context context) {
        if (running) return;
        running = true;
        total = 0;
        imported = 0;
        error = "";
        Context app = context.getApplicationContext();
        // The cookie is read on the calling thread and reused for every request of this import.
        String cookie = NativeNetwork.cookie();
        new Thread(() -> {
            try {
                JSONObject audit = NativeNetwork.request(
                        "/api/admin/showcase", null, cookie);
                // Any status other than 200 from the admin endpoint stops the import with a
                // sign-in message.
                if (audit.optInt("_status") != 200) {
                    throw new Exception("Entre no painel com a senha administrativa.");
                }
                CatalogRepository repository = CatalogRepository.of(app);
                List list = repository.fetchAll();
                // Counts every fetched entry, including null and own titles that the loop skips.
                total = list.size();
                JSONArray titles = new JSONArray();
                for (Object value : list) {
                    Title title = (Title) value;
                    // Titles for which NativeHistory.own returns true are left out.
                    if (title == null || NativeHistory.own(title.id())) continue;
                    JSONArray categories = new JSONArray();
                    for (Object category : title.categories()) {
                        if (category instanceof Category) {
                            categories.put(((Category) category).getName());
                        }
                    }
                    titles.put(new JSONObject()
                            .put("id", title.id())
                            .put("title", title.name())
                            .put("description", title.description())
                            .put("poster", title.poster())
                            .put("cover_h", title.coverHorizontal())
                            .put("categories", categories)
                            .put("count", title.count())
                            .put("audio_mode", title.isDubbed()
                                    ? "dublado" : "nao_informado"));
                    // Sends full batches as they fill, e.g. 120 titles go as 50, 50 and then 20
                    // after the loop.
                    if (titles.length() == 50) {
                        // Adds the server's reported count, not the batch size.
                        imported += upload(titles, cookie);
                        titles = new JSONArray();
                    }
                }
                if (titles.length() > 0) imported += upload(titles, cookie);
                // Zero imported across all batches counts as a failure and is reported through
                // error.
                if (imported == 0) {
                    throw new Exception("A origem ainda não carregou o catálogo. Abra as categorias no aplicativo e tente novamente.");
                }
            } catch (Throwable failure) {
                error = failure.getMessage() == null ?
                        "Não foi possível importar. Tente novamente." :
                        failure.getMessage();
            } finally {
                // Cleared in finally so a later start can run even after a failure.
                running = false;
            }
        }, "LumensShowcase").start();
    }

    /**
     * A non-200 reply throws with the server's error text, which start then stores as error.
     */
    private static int upload(JSONArray titles, String cookie) throws Exception {
        JSONObject response = NativeNetwork.request("/api/admin/showcase/import",
                new JSONObject().put("titles", titles), cookie);
        if (response.optInt("_status") != 200) {
            throw new Exception(response.optString("error",
                    "Não foi possível salvar a vitrine."));
        }
        return response.optInt("imported");
    }
}
