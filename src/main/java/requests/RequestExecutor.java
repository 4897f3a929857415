/*
 * Runs requests built by Requests one after another on a single background thread. enqueue hands
 * each request to execute, which opens its URL as a GET, rejects non-2xx codes, reads the whole
 * body and disconnects. The listener then gets either the body or the exception, on that worker
 * thread.
 */
package requests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one at a time on a background thread and tells the listener (when there is one)
 * the response body or the failure.
 */
public final class RequestExecutor {
    /**
     * A single thread, so requests finish in the order they were enqueued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RequestExecutor() {
    }

    public static void enqueue(Requests.Request request, RequestListener listener) {
        EXECUTOR.execute(() -> {
            try {
                String body = execute(request);
                // With a null listener, the result or failure is dropped silently.
                if (listener != null) {
                    listener.onSuccess(body);
                }
            } catch (IOException | RuntimeException e) {
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    static String execute(Requests.Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status outside 200 to 299, such as 404 or 500, becomes an IOException carrying
            // the code and URL.
            if (code < 200 || code >= 300) {
                throw new IOException("Request failed with code " + code + ": " + request.url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike, so each connection is released.
            connection.disconnect();
        }
    }
}
