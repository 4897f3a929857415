package tasks;

import iab.TimeoutWatcher;

/**
 * A posted step; kind selects it. Kind 11: a purchase's timeout.
 */
public final class IndexedTask implements Runnable {

    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 11) {
            ((TimeoutWatcher) target).onTimeout();
        }
    }
}
