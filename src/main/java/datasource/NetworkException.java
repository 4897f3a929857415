package datasource;

import java.io.IOException;

/** A network request was refused before it was sent (for example clear text not permitted); retrying does not help. */
public class NetworkException extends IOException {

    public NetworkException(String message) {
        super(message);
    }
}
