package app.privacy;

/**
 * What a creative asked to show in the privacy sheet.
 */
public final class PrivacySheetInfo {
    public final String url;

    public PrivacySheetInfo(String url) {
        this.url = url;
    }

    @Override
    public final String toString() {
        return "PrivacySheetInfo(" + url + ")";
    }
}
