package state;

/**
 * Work a broadcast receiver queues on its owner's executor with the receiver and the context;
 * kind tells which owner's job it is. The owners that queue it (kind 17) hold nothing more than
 * their executor, so running it changes nothing.
 */
public final class StateUpdateRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object context;

    public StateUpdateRunnable(int kind, Object receiver, Object context) {
        this.kind = kind;
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
    }
}
