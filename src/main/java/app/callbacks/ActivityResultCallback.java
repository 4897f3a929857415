package app.callbacks;

/**
 * A step run on a preload's serial executor, picked by kind. 11: the holder's dispatcher runs its
 * clean-up before the preload goes on.
 */
public final class ActivityResultCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((Runnable) target).run();
        }
    }
}
