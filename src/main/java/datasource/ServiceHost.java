package datasource;

import java.io.IOException;

/** A server answered a request with an HTTP error status. */
public class ServiceHost extends IOException {

    public final int responseCode;

    public ServiceHost(int responseCode, String message) {
        super("Response code: " + responseCode + (message == null ? "" : ", " + message));
        this.responseCode = responseCode;
    }
}
