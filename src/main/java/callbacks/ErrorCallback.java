package callbacks;

/**
 * Work a broadcast owner posts to its own handler; kind tells which owner's job it is. The owners
 * that post it (kind 14) hold nothing more than their handler, so running it changes nothing.
 */
public final class ErrorCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public ErrorCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
