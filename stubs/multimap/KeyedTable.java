// Stand-in for a Compose runtime internal (renamed): the scatter map behind the multi-value map.
package multimap;

import java.util.HashMap;

/** A key to value table; a key holding several values maps to a GrowableList. */
public class KeyedTable {
    public final HashMap<Object, Object> map = new HashMap<>();

    public Object lookup(Object key) {
        return map.get(key);
    }

    public void removeKey(Object key) {
        map.remove(key);
    }

    public void putValue(Object key, Object value) {
        map.put(key, value);
    }
}
