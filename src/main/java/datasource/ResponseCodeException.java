package datasource;

import java.io.IOException;

/** An HTTP request answered with a response code that is not a success. */
public class ResponseCodeException extends IOException {

    public final int responseCode;

    public ResponseCodeException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
