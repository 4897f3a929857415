package ads5;

import android.os.Bundle;

/**
 * Only onDismissed is required; the other hooks default to no-ops.
 */
public interface AdCallback {
    default Bundle getExtras() {
        return null;
    }

    void onDismissed();

    /** Told before the ad (or its progress) is put up. */
    default void onAdShowing() {
    }

    default void onShown() {
    }

    default void onLoadFailed() {
    }
}
