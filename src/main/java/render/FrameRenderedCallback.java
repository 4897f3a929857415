package render;

/**
 * Told when a decoded frame was rendered.
 */
public interface FrameRenderedCallback {
    void onFrameRendered(Object codec, long presentationTimeUs, long nanoTime);
}
