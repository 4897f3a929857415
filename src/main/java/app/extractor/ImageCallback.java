package app.extractor;

/**
 * Two roles share this holder. As a format holder (no-argument constructor) a renderer reads the
 * stream's current format from format. As the update dialog's banner load callback it keeps the
 * dialog (target) and the action that runs when the image cannot be had; that action runs once.
 */
public final class ImageCallback {
    public Object format;
    public final Object target;
    public final Runnable failureAction;
    public boolean failed;

    public ImageCallback() {
        this(false, null, null);
    }

    public ImageCallback(boolean failed, Object target, Runnable failureAction) {
        this.failed = failed;
        this.target = target;
        this.failureAction = failureAction;
    }

    public void onFailed() {
        dispatch();
    }

    /** Runs the failure action, at most once. */
    public void dispatch() {
        if (failed || failureAction == null) {
            return;
        }
        failed = true;
        failureAction.run();
    }
}
