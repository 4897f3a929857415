// Stands in for BidMachine's privacy restriction mode (BidMachine SDK, not served).
package app.signals2;

public enum PrivacyRestrictionMode {
    STRICT(0),
    MODERATE(1),
    OPEN(2);

    public final int code;

    PrivacyRestrictionMode(int code) {
        this.code = code;
    }
}
