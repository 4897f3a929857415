package dispatch;

/**
 * Main-thread step of a presenter, picked by kind. Kind 3 is posted once the For You page's
 * history row is written; no step of the presenter is known to follow it.
 */
public final class PresenterTask implements Runnable {
    public final Object presenter;
    public final int kind;

    public PresenterTask(Object presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
