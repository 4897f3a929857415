package state;

import handlers.HandlerWrapper;

/**
 * A value owned by one thread: updates are posted to its handler, and pendingUpdates counts those
 * not yet applied.
 */
public class StateHolder {
    public final Object handlerWrapper;
    public int pendingUpdates;
    public Object value;

    public StateHolder(HandlerWrapper handlerWrapper) {
        this.handlerWrapper = handlerWrapper;
    }

    public void post(Runnable task) {
        ((HandlerWrapper) handlerWrapper).handler.post(task);
    }

    public void setValue(int value) {
        this.value = value;
    }
}
