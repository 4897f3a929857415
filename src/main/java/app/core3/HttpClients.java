package app.core3;

import okhttp3.OkHttpClient;

/** The one OkHttpClient the app's own API clients (licence, purchase) share. */
public final class HttpClients {
    private static volatile OkHttpClient client;

    private HttpClients() {
    }

    public static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpClients.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
