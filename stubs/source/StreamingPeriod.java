// Stands in for the media engine's streaming period (media3 internals, not rebuilt): its loader and the load error it stored.
package source;

import java.io.IOException;

import playback.ErrorThrower;

public class StreamingPeriod {
    public final ErrorThrower loader;
    public volatile IOException error;

    public StreamingPeriod(ErrorThrower loader) {
        this.loader = loader;
    }
}
