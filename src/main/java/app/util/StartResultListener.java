package app.util;

/**
 * Reports the start result to the starter's callback.
 */
public final class StartResultListener implements ForegroundStartCallback {
    public final ForegroundStarter starter;

    public StartResultListener(ForegroundStarter automator) {
        this.starter = automator;
    }

    @Override
    public final void onStarted() {
        // Reads the callback from the ForegroundStarter at call time; onStarted reports true and
        // onFailed reports false, as ForegroundServiceConnection signals them.
        starter.callback.onResult(true);
    }

    public final void onFailed() {
        starter.callback.onResult(false);
    }
}
