/*
 * Holds a download's single outcome: finish stores it once and tells the listener if one is set.
 */
package network;

/**
 * A download that is finished once: with its result, or with its error.
 */
public class DownloadRequest2 {
    public boolean finished;
    public boolean cancelled;
    public Object result;
    public DownloadException error;
    public Listener listener;

    /**
     * Synchronized and guarded by finished, so only the first call stores its values and notifies;
     * later calls return without effect.
     */
    public synchronized void finish(boolean cancelled, Object result, DownloadException error) {
        if (finished) {
            return;
        }
        finished = true;
        this.cancelled = cancelled;
        this.result = result;
        this.error = error;
        if (listener != null) {
            listener.onFinished(this);
        }
    }

    public interface Listener {
        void onFinished(DownloadRequest2 request);
    }
}
