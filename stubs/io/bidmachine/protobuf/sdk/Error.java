/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): its protobuf error message. */
package io.bidmachine.protobuf.sdk;

/** An SDK error message: the error and the error that caused it. */
public final class Error {
    public final Data error;
    public final Data reason;

    private Error(Data error, Data reason) {
        this.error = error;
        this.reason = reason;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Data error;
        private Data reason;

        /**
         * Null is accepted here and unset parts stay null, whereas protobuf setters throw
         * NullPointerException and getters give default instances.
         */
        public Builder setError(Data error) {
            this.error = error;
            return this;
        }

        public Builder setReason(Data reason) {
            this.reason = reason;
            return this;
        }

        public Error build() {
            return new Error(error, reason);
        }
    }

    public static final class Data {
        public final int code;
        public final String description;

        private Data(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public static DataBuilder newBuilder() {
            return new DataBuilder();
        }
    }

    public static final class DataBuilder {
        private int code;
        private String description = "";

        public DataBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public DataBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Data build() {
            return new Data(code, description);
        }
    }
}
