// Stands in for media3's asynchronous MediaCodec adapter as an ad SDK's shaded copy names it (not served in that form):
// it configures and releases the platform codec.
package app.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

public class j1_2 {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final m5.h_2 enqueuer;
    public final Object loudnessController;
    private boolean released;

    public j1_2(MediaCodec codec, HandlerThread callbackThread, m5.h_2 enqueuer, Object loudnessController) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
        this.loudnessController = loudnessController;
    }

    /** initialize: configures the codec and starts it. */
    public static void k(j1_2 adapter, MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        adapter.codec.configure(format, surface, crypto, flags);
        adapter.codec.start();
    }

    public void release() {
        if (!released) {
            released = true;
            codec.release();
        }
    }
}
