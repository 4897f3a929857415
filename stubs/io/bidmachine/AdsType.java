// Stands in for BidMachine's ad types (BidMachine SDK, not served).
package io.bidmachine;

public enum AdsType {
    Banner("banner"),
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    Native("native");

    private final String typeName;

    AdsType(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return typeName;
    }
}
