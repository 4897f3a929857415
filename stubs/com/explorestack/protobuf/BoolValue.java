/* Stand-in for BidMachine's shaded protobuf BoolValue wrapper message (the SDK and its shaded protobuf are not served). */
package com.explorestack.protobuf;

public final class BoolValue {
    private final boolean value;

    private BoolValue(boolean value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean value = false;

        public Builder setValue(boolean value) {
            this.value = value;
            return this;
        }

        public BoolValue build() {
            return new BoolValue(value);
        }
    }
}
