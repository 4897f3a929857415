// Stand-in for an image loading library internal (renamed): the GIF frame loader.
package gif;

import java.nio.ByteBuffer;

/** Loads GIF frames with its decoder; decoder.data holds the GIF bytes. */
public class FrameLoader {
    public static class Decoder {
        public final ByteBuffer data;

        public Decoder(ByteBuffer data) {
            this.data = data;
        }
    }

    public final Decoder decoder;

    public FrameLoader(Decoder decoder) {
        this.decoder = decoder;
    }
}
