/* Stand-in for BidMachine's shaded protobuf ListValue message (the SDK and its shaded protobuf are not served): a list of values. */
package com.explorestack.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListValue {
    private final List<Value> values;

    private ListValue(List<Value> values) {
        this.values = Collections.unmodifiableList(new ArrayList<>(values));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static final class Builder {
        private final List<Value> values = new ArrayList<>();

        public Builder addValues(Value value) {
            values.add(value);
            return this;
        }

        public Builder addValues(Value.Builder value) {
            values.add(value.build());
            return this;
        }

        public ListValue build() {
            return new ListValue(values);
        }
    }
}
