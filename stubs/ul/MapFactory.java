// Stands in for an obfuscated HTTP client's map helper (internals, not served).
package ul;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory {
    private MapFactory() {
    }

    public static Map<String, String> newMap(int capacity) {
        return new LinkedHashMap<>(capacity);
    }
}
