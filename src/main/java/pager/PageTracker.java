package pager;

/**
 * Waits for a pager to settle on a target position, then runs its action once.
 */
public final class PageTracker {
    public final int targetPosition;
    public final Runnable action;
    public boolean released;

    public PageTracker(int targetPosition, Runnable action) {
        this.targetPosition = targetPosition;
        this.action = action;
    }

    public final void onTargetReached() {
        released = true;
        action.run();
    }
}
