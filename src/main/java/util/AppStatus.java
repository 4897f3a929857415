package util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/** Whether the app is in the foreground, by the process lifecycle. */
public final class AppStatus {
    private AppStatus() {
    }

    /** Started counts as foreground; with resumedOnly, only resumed does. */
    public static boolean isAppInForeground(boolean resumedOnly) {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                .isAtLeast(resumedOnly ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
    }
}
