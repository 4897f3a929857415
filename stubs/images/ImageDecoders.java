// Stand-in for a media player library internal (renamed; not served in this form): the image decoder factory.
package images;

/** Image decoder factories; DEFAULT_FACTORY decodes with the platform bitmap decoder. */
public final class ImageDecoders {
    public interface Factory {
    }

    public static final Factory DEFAULT_FACTORY = new Factory() {
    };

    private ImageDecoders() {
    }
}
