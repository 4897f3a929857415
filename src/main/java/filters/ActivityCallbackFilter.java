package filters;

/**
 * Told how a service start asked of ServiceStarter went, told apart by kind. Kind 21 follows the
 * toolbar service start after the notification permission was granted: either outcome needs
 * nothing more.
 */
public final class ActivityCallbackFilter implements app.callback.ActivityCallbackFilter {
    public final int kind;

    public ActivityCallbackFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success) {
    }
}
