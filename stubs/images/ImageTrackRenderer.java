// Stand-in for a media player library internal (renamed; not served in this form): the image renderer.
package images;

/** Renders image tracks with decoders from its factory. */
public class ImageTrackRenderer {
    public final ImageDecoders.Factory decoderFactory;

    public ImageTrackRenderer(ImageDecoders.Factory decoderFactory) {
        this.decoderFactory = decoderFactory;
    }
}
