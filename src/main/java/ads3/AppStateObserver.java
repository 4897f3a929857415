/*
 * Passes process lifecycle events into AppStateController: on pause and resume it updates the
 * static foreground flags, then calls every registered listener in set order.
 */
package ads3;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AppStateObserver implements DefaultLifecycleObserver {

    public final AppStateController controller;

    public AppStateObserver(AppStateController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        AppStateController.LOG.debug("==> onPause");
        // The flags change before the listeners run, so a listener that calls isAppInForeground
        // sees the new state.
        AppStateController.isForeground = false;
        AppStateController.foregroundKnown = true;
        for (Object listener : controller.listeners) {
            ((AppStateListener) listener).onAppPaused();
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        AppStateController.LOG.debug("==> onResume");
        AppStateController.isForeground = true;
        AppStateController.foregroundKnown = true;
        for (Object listener : controller.listeners) {
            ((AppStateListener) listener).onAppResumed();
        }
    }
}
