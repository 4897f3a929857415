/*
 * Builds one-entry Bundles that hold a single string under a single key; of simply forwards to
 * bundleOf.
 */
package app.bundle;

import android.os.Bundle;

/** One-entry bundles of string values. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle bundleOf(String key, String value) {
        // A capacity of 1 fits the single entry.
        Bundle bundle = new Bundle(1);
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle of(String key, String value) {
        return bundleOf(key, value);
    }
}
