package app.background;

import app.drama.TelteRelApiController;

/**
 * A job run on a pool thread, chosen by kind. Kind 2: DramaAppDelegate's start of the drama API
 * controller, whose provider it has set just before.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((TelteRelApiController) target).ensureInitialized();
                break;
            default:
                break;
        }
    }
}
