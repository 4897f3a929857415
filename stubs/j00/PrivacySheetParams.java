// Stands in for BidMachine's privacy sheet parameters (BidMachine SDK, not served).
package j00;

public final class PrivacySheetParams {
    public final String url;

    public PrivacySheetParams(String url) {
        this.url = url;
    }
}
