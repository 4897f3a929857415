// Stands in for the GMA SDK's request configuration (not served): rating, test devices and request mode.
package adrequest;

import java.util.List;

public final class MaxAdRequestConfig {
    public final MaxAdContentRating maxAdContentRating;
    public final List<String> testDeviceIds;
    public final AdRequestMode adRequestMode;
    public final Settings settings;

    public MaxAdRequestConfig(MaxAdContentRating maxAdContentRating, List<String> testDeviceIds, AdRequestMode adRequestMode) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.adRequestMode = adRequestMode;
        this.settings = new Settings(maxAdContentRating.value.isEmpty() ? null : maxAdContentRating.value);
    }

    public static final class Settings {
        public final String maxAdContentRating;

        Settings(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
        }
    }
}
