// Stands in for the GMA next-gen SDK's initialization config (ads_mobile_sdk, not served).
package ads.setup;

public class AppStats {
    public final String applicationId;
    public final Object requestConfiguration;

    public AppStats(String applicationId, Object requestConfiguration) {
        this.applicationId = applicationId;
        this.requestConfiguration = requestConfiguration;
    }
}
