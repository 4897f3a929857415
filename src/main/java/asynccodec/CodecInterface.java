package asynccodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import ad.ActivityHolder;
import ads.task.FrameRenderedListener;
import decoder.CryptoInfo;

/**
 * A media codec driven by the player: buffers are dequeued, filled or rendered and released by
 * index; app.codec.CodecAdapter implements it over an asynchronous MediaCodec.
 */
public interface CodecInterface {
    void release();

    void detachSurface();

    int dequeueInputBufferIndex();

    int dequeueOutputBuffer(MediaCodec.BufferInfo info);

    void flush();

    ByteBuffer getInputBuffer2(int index);

    ByteBuffer getOutputBuffer2(int index);

    MediaFormat getOutputFormat();

    /** Replaces the listener told of codec events; returns whether it was set. */
    boolean setAdListener(ActivityHolder listener);

    void setFrameRenderedListener(FrameRenderedListener listener, Handler handler);

    void setOnFrameRenderedListener(FrameRenderedListener listener, Handler handler);

    void queueCryptoBuffer(int index, CryptoInfo info, long timeUs, int flags);

    void queueCryptoBufferLegacy(int index, CryptoInfo info, long timeUs, int flags);

    void queueInputBuffer(int index, int offset, int size, long timeUs);

    void releaseOutput(int index, long renderTimestampNs);

    void releaseOutputBufferNow(int index);

    void setOutputSurface(Surface surface);

    void setVideoScalingMode(int scalingMode);

    void setParameters(Bundle bundle);

    void subscribeVendorParameters(ArrayList<String> vendorParameters);

    void unsubscribeVendorParameters(ArrayList<String> vendorParameters);
}
