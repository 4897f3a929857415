// Stand-in for a media player library internal (renamed; not served in this form): the image renderer.
package images;

import playback.PlaybackRenderer;

/** Renders image tracks with decoders from its factory. */
public class ImageTrackRenderer extends PlaybackRenderer {
    public final ImageDecoders.Factory decoderFactory;

    public ImageTrackRenderer(ImageDecoders.Factory decoderFactory) {
        super(4);
        this.decoderFactory = decoderFactory;
    }
}
