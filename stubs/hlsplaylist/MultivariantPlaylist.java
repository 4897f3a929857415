// Stand-in for a media player library internal (renamed; not served in this form): an HLS multivariant playlist (media3-exoplayer-hls is not served).
package hlsplaylist;

import java.util.Collections;
import java.util.List;

/** A multivariant playlist: its variant URLs. */
public class MultivariantPlaylist {
    public static final MultivariantPlaylist EMPTY = new MultivariantPlaylist(Collections.<String>emptyList());

    public final List<String> variants;

    public MultivariantPlaylist(List<String> variants) {
        this.variants = variants;
    }
}
