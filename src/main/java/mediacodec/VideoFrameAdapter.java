/*
 * Forwards MediaCodec's frame-rendered callbacks to a FrameRenderedListener. The listener receives
 * the stored adapter object in place of the raw codec, along with the frame's times.
 */
package mediacodec;

import android.media.MediaCodec;

import ads.task.FrameRenderedListener;

/** Passes the video codec's rendered frames to a listener, naming the codec adapter. */
public class VideoFrameAdapter implements MediaCodec.OnFrameRenderedListener {
    public final Object adapter;
    public final FrameRenderedListener listener;
    public final int kind;

    public VideoFrameAdapter(Object adapter, FrameRenderedListener listener, int kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // With a null listener, each callback does nothing.
        if (listener != null) {
            listener.onFrameRendered(adapter, presentationTimeUs, nanoTime);
        }
    }
}
