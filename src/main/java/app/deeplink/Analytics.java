package app.deeplink;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values recorded for the analytics events (ids, language) and the ad view shown expanded. */
public abstract class Analytics {

    /** The ad view the expand activity shows; weak, so a closed ad is not kept. */
    public static WeakReference<?> expandedView;

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void record(String key, String value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }
}
