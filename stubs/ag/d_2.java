// Stands in for the Firebase components' instance factory (shrunk internal name, not served): it hands out the instance it holds.
// The same shrunk name also stands for media3's synchronous MediaCodec buffer enqueuer.
package ag;

public class d_2 implements s20.a_2, m5.h_2 {
    public final Object c;

    public d_2(Object instance) {
        this.c = instance;
    }

    /** The same shrunk name also stands for media3's synchronous buffer enqueuer over a codec. */
    public d_2(android.media.MediaCodec codec, int flags) {
        this.c = codec;
    }

    @Override
    public Object get() {
        return c;
    }
}
