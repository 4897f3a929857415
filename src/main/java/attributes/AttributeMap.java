package attributes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Attribute values by key; two maps are equal when they hold the same values. */
public final class AttributeMap {
    public static final AttributeMap EMPTY = new AttributeMap(new HashMap<>());

    public final Map<Object, Object> valuesByKey;

    public AttributeMap(Map<?, ?> values) {
        this.valuesByKey = Collections.unmodifiableMap(new HashMap<Object, Object>(values));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttributeMap && valuesByKey.equals(((AttributeMap) other).valuesByKey);
    }

    @Override
    public int hashCode() {
        return valuesByKey.hashCode();
    }
}
