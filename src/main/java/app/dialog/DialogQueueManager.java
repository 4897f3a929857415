/*
 * Lazily creates one shared DialogQueueManager in getInstance, using a null check before and
 * inside a class lock. The instance holds an active flag, one pending BackgroundTask, a raw
 * request list and a Handler.
 */
package app.dialog;

import android.os.Handler;

import java.util.ArrayList;

import app.core3.AppLogger;
import app.license2.BackgroundTask;

public final class DialogQueueManager {
    public static final AppLogger LOG = new AppLogger("ActiveActivityManager");
    public boolean active = false;
    public BackgroundTask pendingTask;
    public final ArrayList requests = new ArrayList();
    public static DialogQueueManager instance = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it, so the first
     * getInstance call decides which thread this handler uses.
     */
    public final Handler handler = new Handler();

    public static DialogQueueManager getInstance() {
        if (instance == null) {
            synchronized (DialogQueueManager.class) {
                if (instance == null) {
                    instance = new DialogQueueManager();
                }
            }
        }

        return instance;
    }
}
