/*
 * Renderers work with their decoder through buffer indexes, so the buffers themselves are fetched
 * by index.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

import render.FrameRenderedCallback;
import samples.CryptoData;

/**
 * The calls a renderer makes on its decoder.
 */
public interface CodecAdapter {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo info);

    MediaFormat getOutputFormat();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    void queueInputBuffer(int index, int size, int flags, long presentationTimeUs);

    /**
     * The presentation time comes before the flags here, the reverse of queueInputBuffer's order.
     */
    void queueSecureInputBuffer(int index, CryptoData info, long presentationTimeUs, int flags);

    /**
     * The render timestamp is in nanoseconds, while presentation times elsewhere in this interface
     * are in microseconds.
     */
    void renderOutputBuffer(int index, long renderTimestampNs);

    void dropOutputBuffer(int index);

    void flush();

    void release();

    void setOnFrameRenderedListener(FrameRenderedCallback listener, Handler handler);

    void setOutputSurface(Surface surface);

    void detachOutputSurface();

    void setParameters(Bundle params);

    void setVideoScalingMode(int mode);
}
