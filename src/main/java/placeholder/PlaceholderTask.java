package placeholder;

/**
 * Tells a placeholder's listener about the placeholder on the UI thread. Kind 1: it was closed.
 */
public final class PlaceholderTask implements Runnable {
    public final PlaceholderController controller;
    public final int kind;

    public PlaceholderTask(PlaceholderController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                if (controller.listener != null) {
                    controller.listener.onClosed();
                }
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
