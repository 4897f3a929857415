package app.mediation.bridge;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import app.core3.ThreadPools;

/** A GET request to a tracking URL with extra headers, sent in the background. */
public class MultipartBuilder {
    public final String url;
    public final HashMap<String, String> headers = new HashMap<>();

    public MultipartBuilder(String url) {
        this.url = url;
    }

    /** kind tells the caller's request role apart; every role sends the same GET. */
    public MultipartBuilder(String url, int kind) {
        this(url);
    }

    public void send() {
        ThreadPools.mediumExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.getResponseCode();
            } catch (IOException ignored) {
                // A tracking ping that fails is not retried
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
