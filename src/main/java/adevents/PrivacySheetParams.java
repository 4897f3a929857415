package adevents;

/**
 * What the ad's privacy sheet opens with.
 */
public class PrivacySheetParams {
    public final String url;

    public PrivacySheetParams(String url) {
        this.url = url;
    }
}
