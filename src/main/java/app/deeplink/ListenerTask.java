/*
 * Runnable that updates the owning manager's callbackGates for one ad type: action 0 adds the
 * type, any other action removes it, and both then call drainRunnables. Nothing happens unless the
 * manager has started. MainThreadAdDispatcher creates these tasks so the set is changed on the
 * main thread.
 */
package app.deeplink;

import adtype.AdType;

public final class ListenerTask implements Runnable {

    public final int action;
    public final MainThreadAdDispatcher owner;
    public final AdType listener;

    public ListenerTask(MainThreadAdDispatcher owner, AdType listener, int action) {
        this.action = action;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                final MainThreadAdDispatcher owner1 = owner;
                StartupDeepLinkManager owner2 = owner1.owner;
                if (!owner2.started) return;
                owner2.callbackGates.add(listener);
                owner1.owner.drainRunnables();
                break;
            }
            default: {
                final MainThreadAdDispatcher owner1 = owner;
                StartupDeepLinkManager owner2 = owner1.owner;
                if (!owner2.started) return;
                owner2.callbackGates.remove(listener);
                owner1.owner.drainRunnables();
                break;
            }
        }
    }
}
