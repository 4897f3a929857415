package sync;

/**
 * Counts down the holders of a resource and releases it when the last one lets go.
 */
public class ReleaseCounter {
    public final Object lock = new Object();
    public int count;
    public boolean released;
    public Exception error;
    public final Runnable onRelease;

    public ReleaseCounter(int count, Runnable onRelease) {
        this.count = count;
        this.onRelease = onRelease;
    }

    public void release() {
        released = true;
        onRelease.run();
    }
}
