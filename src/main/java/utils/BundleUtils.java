package utils;

import android.os.Bundle;

/** Bundles started from one string entry. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
