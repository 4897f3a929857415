// Stands in for Moloco's bid-token response message (Moloco SDK, not served): its schema is not here, so parsing fails.
package com.moloco.sdk;

import com.google.protobuf.InvalidProtocolBufferException;

public final class g_2 {
    private g_2() {
    }

    public static g_2 l(byte[] bytes) throws InvalidProtocolBufferException {
        throw new InvalidProtocolBufferException("The bid-token response schema is not available");
    }

    public String d() {
        return "";
    }

    public String j() {
        return "";
    }

    public boolean k() {
        return false;
    }

    public Config h() {
        return new Config();
    }

    public static final class Config {
        public Object h() {
            return null;
        }
    }
}
