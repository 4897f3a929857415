/*
 * Wraps an InitCompleteTask so it can be posted as a Runnable. Each run call invokes the task's
 * execute once, whatever the mode value. InitCompleteCallback builds it with mode 1.
 */
package admob.adapter;

import app.storage.InitCompleteTask;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final AdmobAdapter owner;
    public final InitCompleteTask action;
    public ActionRunnable(final AdmobAdapter owner,
                          final InitCompleteTask action, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.action = action;
    }
    @Override
    public final void run() {
        // Both modes run the pending task
        switch (this.mode) {
            case 0: {
                final InitCompleteTask action = this.action;
                action.execute();
                break;
            }
            default: {
                final InitCompleteTask action2 = this.action;
                action2.execute();
                break;
            }
        }
    }
}
