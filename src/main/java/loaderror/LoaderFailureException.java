package loaderror;

import java.io.IOException;

/** A load task failed with an unexpected (non-IO) error; it wraps that error as its cause. */
public class LoaderFailureException extends IOException {

    public LoaderFailureException(Throwable cause) {
        super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
    }
}
