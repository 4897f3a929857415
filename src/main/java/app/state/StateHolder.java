/*
 * Process-wide StateBox, set once at class load, and null when the feature flag is off.
 */
package app.state;

import app.store.StateBox;
import app.common.FeatureFlags;

public final class StateHolder {
    public static final StateBox state = new StateBox();

    static {
        state.value = FeatureFlags.isEnabled() ? state.createInitial() : null;
    }
}
