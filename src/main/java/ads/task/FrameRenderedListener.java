package ads.task;

/** Told when the codec has rendered a frame. */
public interface FrameRenderedListener {
    void onFrameRendered(Object codec, long presentationTimeUs, long nanoTime);
}
