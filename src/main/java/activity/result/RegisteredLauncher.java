/*
 * Launches a request registered under a key. launch resolves the key to a numeric code in the
 * registry, marks the key pending, and calls registry.dispatch. unregister hands the key back
 * through registry.release. Keys must be registered before launch, and after unregister a launch
 * fails the lookup.
 */
package activity.result;

import app.dialog.AdRequestConfig;

import app.link.LinkHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Default implementation of {@link ActivityResultLauncherHolder}.
 */
public final class RegisteredLauncher extends ActivityResultLauncherHolder {
    public final int variant;
    public final GroupClickListener registry;
    public final String key;
    public final LinkHandler contract;
    public RegisteredLauncher(
            GroupClickListener registry,
            String key,
            LinkHandler contract,
            int variant) {
        super();
        this.variant = variant;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input, AdRequestConfig options) {
        // Both branches behave the same way; variant only picks which one runs.
        switch (this.variant){
            case 0:
                Object registeredCode = registry.codeByKey.get(key);
                // A key with no stored code means it was never registered or has already been
                // released.
                if (registeredCode == null) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with"
                            + " contract " + contract + " and input " + input + ". You must ensure the"
                            + " ActivityResultLauncher is registered before calling launch().");
                }

                // The stored value must be a Number, or this cast throws.
                int code = ((Number) registeredCode).intValue();
                // The key is marked pending before dispatch. If dispatch throws, it is removed
                // again, so a failed launch leaves no pending entry, and the exception is rethrown
                // unchanged.
                registry.pendingKeys.add(key);
                try {
                    registry.dispatch(code, contract, input, options);
                    return;
                } catch (Exception toRelease) {
                    registry.pendingKeys.remove(key);
                    throw toRelease;
                }
            default:
                ArrayList pendingKeys = registry.pendingKeys;
                LinkedHashMap codeByKey = registry.codeByKey;
                Object registered = codeByKey.get(key);
                if (registered == null) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with"
                            + " contract " + contract + " and input " + input + ". You must ensure the"
                            + " ActivityResultLauncher is registered before calling launch().");
                }

                int requestCode = ((Number) registered).intValue();
                pendingKeys.add(key);
                try {
                    registry.dispatch(requestCode, contract, input, options);
                    return;
                } catch (Exception toRelease) {
                    pendingKeys.remove(key);
                    throw toRelease;
                }
        }
    }

    public void unregister() {
        registry.release(key);
    }
}
