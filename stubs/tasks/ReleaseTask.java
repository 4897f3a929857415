// Stands in for BidMachine's MRAID release task (BidMachine SDK, not served): releases, then posts the follow-up.
package tasks;

import android.os.Handler;

import mraid.MraidProcessor;

public final class ReleaseTask implements Runnable {
    private final MraidProcessor processor;
    private final Runnable onReleased;
    private final Handler handler;
    private final boolean immediate;
    private final int kind;

    public ReleaseTask(MraidProcessor processor, Runnable onReleased, Handler handler, boolean immediate, int kind) {
        this.processor = processor;
        this.onReleased = onReleased;
        this.handler = handler;
        this.immediate = immediate;
        this.kind = kind;
    }

    @Override
    public void run() {
        processor.release();
        if (onReleased != null) {
            handler.post(onReleased);
        }
    }
}
