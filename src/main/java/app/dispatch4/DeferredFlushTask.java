/*
 * Runnable that saves its stored list through the VideoDatabase instance got for
 * SdkManager.application; both switch branches make the same saveVideoList call, so mode does not
 * change what run does.
 */
package app.dispatch4;

import java.util.ArrayList;

public final class DeferredFlushTask implements Runnable {
    public final int mode;
    public final ArrayList items;

    public DeferredFlushTask(ArrayList items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VideoDatabase.getInstance(SdkManager.application).saveVideoList(items);
                break;
            default:
                VideoDatabase.getInstance(SdkManager.application).saveVideoList(items);
        }
    }
}
