// Stands in for media3's asynchronous MediaCodec buffer enqueuer as an ad SDK's shaded copy names it (not served in that form).
package m5;

import android.media.MediaCodec;
import android.os.HandlerThread;

public class c_2 implements h_2 {
    public final MediaCodec codec;
    public final HandlerThread thread;

    public c_2(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }
}
