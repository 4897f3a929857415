// Stand-in for a media player library internal (renamed; not served in this form): the codec video renderer.
package video;

import playback.PlaybackRenderer;

/** A video renderer made from its builder; no decoding here. */
public class CodecVideoRenderer extends PlaybackRenderer {
    public final VideoRendererBuilder builder;

    public CodecVideoRenderer(VideoRendererBuilder builder) {
        super(2);
        this.builder = builder;
    }
}
