/*
 * Runs one of two coordinator actions, chosen by kind, on whatever thread executes it.
 */
package app.deeplink;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final DeepLinkCoordinator owner;

    public DeferredRunnable(DeepLinkCoordinator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 handles pending work; every other value asks the query starter to start if it is
        // ready.
        switch (this.kind) {
            case 0:
                this.owner.handlePending();
                return;
            default:
                DeepLinkCoordinator owner = this.owner;
                owner.queryStarter.startIfReady();
                // only acquires and releases the manager's lock
                synchronized (owner.attributionManager) {
                }
                return;
        }
    }
}
