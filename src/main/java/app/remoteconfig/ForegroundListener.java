package app.remoteconfig;

import ads3.AppStateListener;

/** Runs the remote config refresh each time the app comes to the foreground. */
public final class ForegroundListener implements AppStateListener {
    public final Runnable refreshTask;

    public ForegroundListener(Runnable refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void onAppResumed() {
        refreshTask.run();
    }

    @Override
    public void onAppPaused() {
    }
}
