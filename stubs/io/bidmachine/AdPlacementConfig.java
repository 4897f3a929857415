// Stands in for BidMachine's placement config (BidMachine SDK, not served): the ad format asked for.
package io.bidmachine;

public final class AdPlacementConfig {
    private final AdFormat adFormat;

    public AdPlacementConfig(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    /** A builder of a config like this one with another format. */
    public Builder newBuilder(AdFormat format) {
        return new Builder(format);
    }

    public static final class Builder {
        private final AdFormat format;

        public Builder(AdFormat format) {
            this.format = format;
        }

        public AdPlacementConfig build() {
            return new AdPlacementConfig(format);
        }
    }
}
