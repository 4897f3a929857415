/*
 * Runnable that passes its InitCompleteTask to MaxAdapter.onSdkInitialized. The adapter it uses is
 * the owner field of the InitCountdownTimer it holds.
 */
package ads.provider;

import ads.bench.InitCountdownTimer;

import app.storage.InitCompleteTask;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final InitCountdownTimer owner;
    public final InitCompleteTask event;

    public CallbackRunner(InitCountdownTimer owner, InitCompleteTask event, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        // Both branches cast the timer's owner to MaxAdapter, so run throws ClassCastException if
        // that owner is any other type.
        switch (this.mode) {
            case 0: {
                MaxAdapter.onSdkInitialized((MaxAdapter) this.owner.owner, event);
                return;
            }
            default: {
                MaxAdapter.onSdkInitialized((MaxAdapter) this.owner.owner, event);
                return;
            }
        }
    }
}
