// Stands in for BidMachine's init response message (BidMachine SDK, not served); the init controller hands it on whole.
package io.bidmachine.protobuf;

public final class InitResponse {
    /** The analytics setup of the response; none comes, since no BidMachine server answers here. */
    public boolean hasSdkAnalyticConfigV2() {
        return false;
    }

    public SdkAnalyticConfigV2 getSdkAnalyticConfigV2() {
        return new SdkAnalyticConfigV2();
    }

    public Extras getExtras() {
        return new Extras();
    }

    /** How many sessions a BidMachine IFV lives; 0 (off) when the response sets none. */
    public int getBmifvTtlSessions() {
        return 0;
    }

    public static final class SdkAnalyticConfigV2 {
        public java.util.List<Object> getMonitorsList() {
            return java.util.Collections.emptyList();
        }

        public java.util.List<Object> getReadersList() {
            return java.util.Collections.emptyList();
        }

        public Bpk getBpk() {
            return new Bpk();
        }
    }

    public static final class Bpk {
        public String getValue() {
            return "";
        }
    }

    public static final class Extras {
        public java.util.Map<String, String> getPrivate() {
            return java.util.Collections.emptyMap();
        }
    }
}
