/*
 * Wraps one key and value into a new Bundle or a new raw HashMap, each holding just that pair.
 */
package bundles;

import android.os.Bundle;

import java.util.HashMap;

public final class BundleUtils {

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static HashMap mapOf(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
