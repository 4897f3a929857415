package frame;

/** Passes frame ticks to its listener. */
public class FrameHolder {
    /** Told of each frame. */
    public interface FrameListener {
        void onFrame();
    }

    public final FrameListener frameListener;

    public FrameHolder(FrameListener frameListener) {
        this.frameListener = frameListener;
    }
}
