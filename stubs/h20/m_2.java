/* Stand-in for a shrunk Guava multimap builder as an ad SDK names it (obfuscated, not served). */
package h20;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collects values under keys, in insertion order. */
public class m_2 {
    private final Map<Object, Collection<Object>> entries = new LinkedHashMap<>();

    /** The values collected so far, by key. */
    public Map<Object, Collection<Object>> d() {
        return entries;
    }

    /** Adds all values under key. */
    public m_2 m(Object key, Iterable<?> values) {
        Collection<Object> list = entries.get(key);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(key, list);
        }
        for (Object value : values) {
            list.add(value);
        }
        return this;
    }
}
