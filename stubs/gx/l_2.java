/* Stand-in for an obfuscated class of an SDK build (not served): a small ordered map. */
package gx;

import java.util.LinkedHashMap;

/** An insertion-ordered map with a starting capacity. */
public final class l_2 extends LinkedHashMap<Object, Object> {
    public l_2(int capacity) {
        super(capacity);
    }
}
