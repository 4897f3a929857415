// Stand-in for a media player library internal (renamed; not served in this form): the metadata renderer.
package metadata;

import android.os.Looper;

import playback.PlaybackListener;
import playback.PlaybackRenderer;

/** Hands decoded cues to its output on the given looper. */
public class MetadataTrackRenderer extends PlaybackRenderer {
    public final PlaybackListener output;
    public final Looper looper;

    public MetadataTrackRenderer(PlaybackListener output, Looper looper) {
        super(5);
        this.output = output;
        this.looper = looper;
    }
}
