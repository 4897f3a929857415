// Stands in for BidMachine's init request message (BidMachine SDK, not served): only the builder's advertising id is set here.
package io.bidmachine.protobuf;

public final class InitRequest {
    public final String ifa;

    InitRequest(Builder builder) {
        this.ifa = builder.ifa;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        String ifa = "";

        public Builder setIfa(String ifa) {
            this.ifa = ifa;
            return this;
        }

        public InitRequest build() {
            return new InitRequest(this);
        }
    }
}
