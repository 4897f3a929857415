/* Stand-in for BidMachine's shaded protobuf Value message (the SDK and its shaded protobuf are not served): one dynamically typed value. */
package com.explorestack.protobuf;

public final class Value {
    /** Which one of the kinds is set; null when none is. */
    public final Object kind;

    private Value(Object kind) {
        this.kind = kind;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.kind = kind;
        return builder;
    }

    @Override
    public String toString() {
        return String.valueOf(kind);
    }

    public static final class Builder {
        Object kind;

        public Builder setStringValue(String value) {
            kind = value;
            return this;
        }

        public Builder setBoolValue(boolean value) {
            kind = value;
            return this;
        }

        public Builder setNumberValue(double value) {
            kind = value;
            return this;
        }

        public Builder setListValue(ListValue value) {
            kind = value;
            return this;
        }

        public Builder setListValue(ListValue.Builder value) {
            kind = value.build();
            return this;
        }

        public Builder setStructValue(Struct.Builder value) {
            kind = value.build();
            return this;
        }

        public Value build() {
            return new Value(kind);
        }
    }
}
