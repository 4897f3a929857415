package sync;

/**
 * Runs once the surface joined a sync group; kind tells which change it belongs to. Joining is the
 * whole step, so no kind has more to do.
 */
public final class TransactionConsumer implements Runnable {
    public final int kind;

    public TransactionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
