package httpconn;

import java.net.HttpURLConnection;

/** An open connection and what kind of request opened it. */
public final class ConnectionHolder {
    public final HttpURLConnection connection;
    public final int kind;

    public ConnectionHolder(HttpURLConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }
}
