// Stand-in for BidMachine's Waterfall protobuf messages (the BidMachine SDK is not served): plain holders for the called members.
package io.bidmachine.protobuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Waterfall {
    private Result request;
    private byte[] response = new byte[0];

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Reads a message written by toByteArray: the response bytes after a length. */
    public static Waterfall parseFrom(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Waterfall waterfall = new Waterfall();
        int length = in.readInt();
        waterfall.response = new byte[length];
        in.readFully(waterfall.response);
        return waterfall;
    }

    public byte[] getResponse() {
        return response;
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Writes a 4-byte big-endian length, then the UTF-8 of the request's toString, not
            // protobuf wire format; with no request it gives four zero bytes.
            byte[] body = request == null ? new byte[0] : request.toString().getBytes("UTF-8");
            out.writeInt(body.length);
            out.write(body);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Waterfall message = new Waterfall();

        public Builder setRequest(Result result) {
            message.request = result;
            return this;
        }

        /**
         * Returns the builder's own message each time, so a later setRequest alters messages
         * already built, unlike protobuf's separate immutable result.
         */
        public Waterfall build() {
            return message;
        }
    }

    /** The configurations a waterfall request answers with. */
    public static final class Context {
        private final List<Configuration> configurations = new ArrayList<>();

        public List<Configuration> getConfigurationsList() {
            return configurations;
        }
    }

    public static final class Configuration {
        public static final class AdUnit {
            private Int32Value sleepTimeAfter;
            private String adUnitId = "";
            private long expirationTime;
            private double price;

            public String getAdUnitId() {
                return adUnitId;
            }

            public long getExpirationTime() {
                return expirationTime;
            }

            public double getPrice() {
                return price;
            }

            public boolean hasSleepTimeAfter() {
                return sleepTimeAfter != null;
            }

            public Int32Value getSleepTimeAfter() {
                return sleepTimeAfter == null ? new Int32Value(0) : sleepTimeAfter;
            }
        }
    }

    /** A wrapped int, as protobuf's Int32Value. */
    public static final class Int32Value {
        private final int value;

        public Int32Value(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The outcome of a waterfall, reported back per ad unit. */
    public static final class Result {
        public static final class AdUnit {
            public enum Status {
                STATUS_UNSPECIFIED, STATUS_SUCCESS, STATUS_ERROR, STATUS_SKIPPED, STATUS_LOSS
            }
        }
    }
}
