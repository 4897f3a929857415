/*
 * Links a track's format, its samples, and the output they are written to. trueHdRechunker is
 * created only when the format's type is "audio/true-hd" and stays null otherwise. sampleIndex is
 * a mutable cursor that starts at 0.
 */
package media.extractor;

import media.extraction.CallbackRegistry;
import media.extraction.HttpClient;

public final class TrackBinding {

    public final HttpClient trueHdRechunker;
    public final Track trackFormat;
    public final TrackSamples fragment;
    public final CallbackRegistry output;
    public int sampleIndex;

    public TrackBinding(Track trackFormat, TrackSamples fragment, CallbackRegistry output) {
        this.trackFormat = trackFormat;
        this.fragment = fragment;
        this.output = output;
        trueHdRechunker =
                "audio/true-hd".equals(trackFormat.format.n) ? new HttpClient(0) : null;
    }

}
