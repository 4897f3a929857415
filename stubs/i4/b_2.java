// Stands in for shrunk DataStore preferences (not served in that form): a is the map of stored values.
package i4;

import java.util.Map;

public final class b_2 {
    private final Map<Object, Object> values;

    public b_2(Map<Object, Object> values) {
        this.values = values;
    }

    public Map<Object, Object> a() {
        return values;
    }
}
