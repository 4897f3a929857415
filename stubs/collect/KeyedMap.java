// Stands in for Guava's compact insertion-ordered map (Guava is not served).
package collect;

import java.util.LinkedHashMap;

public final class KeyedMap<K, V> extends LinkedHashMap<K, V> {
    public static <K, V> KeyedMap<K, V> create() {
        return new KeyedMap<>();
    }
}
