// Stands in for coil's memory cache types as the app's bundled image loader names them (its members differ from the served coil-base).
package coil.memory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public interface MemoryCache {

    /** A cache key: the keyed input and the extras (transformations, size) it was loaded with. */
    final class Key {
        public final String key;
        public final Map<String, String> c;

        public Key(String key, Map<String, String> extras) {
            this.key = key;
            this.c = extras == null ? Collections.<String, String>emptyMap() : extras;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Key)) {
                return false;
            }
            Key that = (Key) other;
            return key.equals(that.key) && c.equals(that.c);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, c);
        }

        @Override
        public String toString() {
            return "Key(key=" + key + ", extras=" + c + ")";
        }
    }
}
