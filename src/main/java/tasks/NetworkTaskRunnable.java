package tasks;

import playback.ValueUpdate;
import state.StateHolder;

/** Kind 7: a posted state update reaches its holder, which counts it as applied. */
public final class NetworkTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public NetworkTaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        StateHolder holder = (StateHolder) target;
        holder.pendingUpdates--;
        holder.value = ((ValueUpdate) arg).value;
    }
}
