package tasks;

import playback.TaskCallback;

/**
 * Runs one action chosen by kind on its target. Kind 18 tells a task callback that the background
 * audio task has finished.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(Object target, int kind) {
        this(kind, target, null);
    }

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                if (target != null) {
                    ((TaskCallback) target).onTaskFinished();
                }
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
