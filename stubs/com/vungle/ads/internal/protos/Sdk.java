// Stand-in for the Vungle SDK's Sdk protobuf messages (not served): the SDK error reasons.
package com.vungle.ads.internal.protos;

public final class Sdk {
    private Sdk() {
    }

    public static final class SDKError {
        private SDKError() {
        }

        public enum Reason {
            UNKNOWN_ERROR,
            AD_LOAD_FAIL_RETRY_AFTER,
            INVALID_ADUNIT_BID_PAYLOAD
        }
    }
}
