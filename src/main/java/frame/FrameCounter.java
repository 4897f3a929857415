package frame;

/** Counts frames requested but not yet drawn. */
public class FrameCounter {
    public int pendingCount;
}
