package tasks;

import app.dispatch4.SdkManager;
import app.dispatch4.VideoDatabase;

/** JOWOSdk.clearDramaCache's job, run off the caller's thread: empties the SDK's video store. */
public final class ClearCacheTask implements Runnable {
    public final int kind;

    public ClearCacheTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 15: DramaRepository.refreshIfExpired's once-a-day purge of rows saved over a day ago.
        if (kind == 15) {
            VideoDatabase.getInstance(SdkManager.application).deleteExpired();
            return;
        }
        VideoDatabase.getInstance(SdkManager.application).clearAll();
    }
}
