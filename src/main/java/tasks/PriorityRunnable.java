package tasks;

import async.ResultConsumer;

/**
 * Step run on a handler, picked by kind. Kind 23 hands a background result to its consumer.
 */
public final class PriorityRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PriorityRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        if (kind == 23) ((ResultConsumer) target).accept(value);
    }
}
