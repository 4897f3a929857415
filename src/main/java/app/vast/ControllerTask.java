/*
 * Runnable that calls runCurrent on its controller each time it runs; run ignores the stored kind.
 */
package app.vast;

/** Kind 1 runs the controller's current action. */
public final class ControllerTask implements Runnable {
    public final AdController controller;
    public final int kind;

    public ControllerTask(AdController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.runCurrent();
    }
}
