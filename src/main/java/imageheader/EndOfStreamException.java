package imageheader;

import java.io.IOException;

/** The header ended before the bytes asked for. */
public final class EndOfStreamException extends IOException {

    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
