package bundles;

import android.os.Bundle;

/**
 * Builds bundles.
 */
public final class Bundles {
    private Bundles() {
    }

    /** A bundle holding one string value. */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
