/* Stand-in for BidMachine's SDK analytics event protobuf message (BidMachine SDK, not served). */
package io.bidmachine.protobuf.analytics.events;

import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;
import com.google.protobuf.Timestamp;

public final class SDKEvent {
    public final int action;
    public final boolean billable;
    public final Struct context;
    public final Timestamp startTime;
    public final Timestamp finishTime;
    public final StringValue adType;
    public final StringValue network;
    public final double price;
    public final Struct customParams;
    public final Object error;

    private SDKEvent(Builder b) {
        action = b.action;
        billable = b.billable;
        context = b.context;
        startTime = b.startTime;
        finishTime = b.finishTime;
        adType = b.adType;
        network = b.network;
        price = b.price;
        customParams = b.customParams;
        error = b.error;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        int action;
        boolean billable;
        Struct context;
        Timestamp startTime;
        Timestamp finishTime;
        StringValue adType;
        StringValue network;
        double price;
        Struct customParams;
        Object error;

        /**
         * These setters accept null and unset message fields stay null, whereas protobuf's
         * generated setters throw NullPointerException on null and unset message fields read as
         * default instances.
         */
        public Builder setAction(int value) { action = value; return this; }

        public Builder setBillable(boolean value) { billable = value; return this; }

        public Builder setContext(Struct value) { context = value; return this; }

        public Builder setStartTime(Timestamp value) { startTime = value; return this; }

        public Builder setFinishTime(Timestamp value) { finishTime = value; return this; }

        public Builder setAdType(StringValue value) { adType = value; return this; }

        public Builder setAdType(String value) { return setAdType(StringValue.newBuilder().setValue(value).build()); }

        public Builder setNetwork(StringValue value) { network = value; return this; }

        public Builder setNetwork(String value) { return setNetwork(StringValue.newBuilder().setValue(value).build()); }

        public Builder setPrice(double value) { price = value; return this; }

        public Builder setCustomParams(Struct value) { customParams = value; return this; }

        /** The error message builder (io.bidmachine.protobuf.sdk.Error.Builder). */
        public Builder setError(Object value) { error = value; return this; }

        public SDKEvent build() {
            return new SDKEvent(this);
        }
    }
}
