package runnables;

import adevents.BrokenCreativeEvent;
import placeholder.PlaceholderController;

/**
 * Runs one action chosen by kind on its target. Kind 13 tells a placeholder's listener that its
 * creative is broken.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                PlaceholderController controller = (PlaceholderController) target;
                if (controller.listener != null) {
                    controller.listener.onBrokenCreative((BrokenCreativeEvent) payload);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
