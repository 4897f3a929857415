package transfer;

import android.os.Handler;

/**
 * A download or upload and the state it reports progress through.
 */
public final class TransferTask {
    /** Bytes moved so far and the percentage of the total, -1 while the total is unknown. */
    public static final class Progress {
        public long bytes;
        public float percent = -1.0f;
    }

    /** Progress, the total length, and the handler told when the total changes. */
    public static final class State {
        public final Progress progress = new Progress();
        public long totalBytes = -1L;
        public Handler handler;
    }

    public State state;
}
