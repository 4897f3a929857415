package app.lambdas;

/** What the privacy sheet opened from an ad shows. */
public class PrivacySheetParams {
    public final String url;

    public PrivacySheetParams(String url) {
        this.url = url;
    }
}
