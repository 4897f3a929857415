/*
 * When run on any executor, it passes value to the callback's onSuccess, or, cast to Exception, to
 * its onFailure.
 */
package delivery;

import transforms.DrawableTransforms;

/**
 * Delivers a request's outcome to its callback: kind 26 a converted result, kind 27 a failure.
 */
public final class DeliveryTask implements Runnable {
    public final int kind;
    public final DrawableTransforms callback;
    public final Object value;

    public DeliveryTask(int kind, DrawableTransforms callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26:
                callback.onSuccess(value);
                return;
            case 27:
                // A value that is not an Exception throws ClassCastException here.
                callback.onFailure((Exception) value);
                return;
            default:
                // Any other kind fails loudly when the task runs, not when it is built.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
