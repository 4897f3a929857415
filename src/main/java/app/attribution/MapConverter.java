package app.attribution;

import java.util.LinkedHashMap;
import java.util.Map;

/** Copies a map of event values into the insertion-ordered map the event tracker takes. */
public final class MapConverter {
    private MapConverter() {
    }

    public static LinkedHashMap toLinkedHashMap(Map values) {
        return values == null ? new LinkedHashMap() : new LinkedHashMap(values);
    }
}
