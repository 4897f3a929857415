package ads4;

import app.router.TrackedTask;

/**
 * Work posted for a target, by kind. 15: a TrackedTask was cancelled while it ran, so AsyncTask
 * skips onPostExecute; it runs here on the task's handler, leaving the registry and handing on the
 * result.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((TrackedTask) target).onPostExecute(value);
        }
    }
}
