package media;

import java.io.IOException;

/**
 * Thrown when media or container data breaks a rule its parser rests on.
 */
public final class MalformedDataException extends IOException {

    public MalformedDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedDataException create(String message, Throwable cause) {
        return new MalformedDataException(message, cause);
    }
}
