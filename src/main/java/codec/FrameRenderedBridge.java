/*
 * Adapts MediaCodec's frame-rendered listener to the renderer's callback, which is handed the
 * adapter in place of the platform codec.
 */
package codec;

import android.media.MediaCodec;

import render.FrameRenderedCallback;

/**
 * Hands the platform codec's frame-rendered reports to the renderer's callback.
 */
public final class FrameRenderedBridge implements MediaCodec.OnFrameRenderedListener {
    public final CodecAdapter adapter;
    public final FrameRenderedCallback callback;
    public final int kind;

    public FrameRenderedBridge(CodecAdapter adapter, FrameRenderedCallback callback, int kind) {
        this.adapter = adapter;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Both times pass through unchanged; the platform codec argument is not passed on.
        callback.onFrameRendered(adapter, presentationTimeUs, nanoTime);
    }
}
