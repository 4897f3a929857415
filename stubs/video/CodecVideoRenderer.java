// Stand-in for a media player library internal (renamed; not served in this form): the codec video renderer.
package video;

/** A video renderer made from its builder; no decoding here. */
public class CodecVideoRenderer {
    public final VideoRendererBuilder builder;

    public CodecVideoRenderer(VideoRendererBuilder builder) {
        this.builder = builder;
    }
}
