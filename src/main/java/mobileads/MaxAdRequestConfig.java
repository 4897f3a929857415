package mobileads;

import java.util.List;

/**
 * The request configuration the mobile ads SDK is started with.
 */
public class MaxAdRequestConfig {
    public final MaxAdContentRating maxAdContentRating;
    public final List<String> testDeviceIds;
    public final AdRequestMode requestMode;

    public MaxAdRequestConfig(MaxAdContentRating maxAdContentRating, List<String> testDeviceIds,
            AdRequestMode requestMode) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
        this.requestMode = requestMode;
    }
}
