package maputil;

import java.util.HashMap;

/** Builds request parameter maps. */
public final class BundleUtils {
    private BundleUtils() {
    }

    /** A new map holding one entry; more entries are put by the caller. */
    public static HashMap<String, String> createMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
