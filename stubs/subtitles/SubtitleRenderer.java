// Stand-in for a media player library internal (renamed; not served in this form): the text (subtitle) renderer.
package subtitles;

import android.os.Looper;

import playback.PlaybackListener;
import playback.PlaybackRenderer;

/** Hands decoded cues to its output on the given looper. */
public class SubtitleRenderer extends PlaybackRenderer {
    public final PlaybackListener output;
    public final Looper looper;

    public SubtitleRenderer(PlaybackListener output, Looper looper) {
        super(3);
        this.output = output;
        this.looper = looper;
    }
}
