package loading;

import java.io.IOException;

/** A load that failed with an error no loader expected. */
public class UnexpectedLoadException extends IOException {

    public UnexpectedLoadException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
