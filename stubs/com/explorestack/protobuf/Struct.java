/* Stand-in for BidMachine's shaded protobuf Struct message (the SDK and its shaded protobuf are not served): named values. */
package com.explorestack.protobuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Struct {
    private final Map<String, Value> fields;

    public Struct(Map<String, Value> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public Map<String, Value> getFieldsMap() {
        return fields;
    }
}
