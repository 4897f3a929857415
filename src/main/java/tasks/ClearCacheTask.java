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
        VideoDatabase.getInstance(SdkManager.application).clearAll();
    }
}
