package playback;

import java.io.IOException;

/** Rethrows the error that stopped a media source from loading, if there is one. */
public interface ErrorThrower {
    void maybeThrowError() throws IOException;
}
