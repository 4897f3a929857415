package asynccodec;

import android.media.MediaCodec;
import android.os.Bundle;

import decoder.CryptoInfo;

/** Queues input buffers of the audio codec directly on the calling thread. */
public class AudioCodecDelegate {
    private final MediaCodec codec;

    public AudioCodecDelegate(MediaCodec codec) {
        this.codec = codec;
    }

    public void start() {
    }

    public void shutdown() {
    }

    public void flush() {
    }

    /** Nothing is queued on another thread, so there is nothing to wait for. */
    public void waitForCallback() {
    }

    public void queueInputBuffer(int index, int offset, int size, long timeUs) {
        codec.queueInputBuffer(index, offset, size, timeUs, 0);
    }

    public void queueCryptoBufferLegacy(int index, CryptoInfo info, long timeUs, int flags) {
        codec.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, timeUs, flags);
    }

    public void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }
}
