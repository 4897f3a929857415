// Stands in for Moloco's ad error (SDK not served): the ad unit and a message.
package com.moloco.sdk.publisher;

public class MolocoAdError {
    public final String adUnitId;
    public final String description;

    public MolocoAdError(String adUnitId, String description) {
        this.adUnitId = adUnitId;
        this.description = description;
    }
}
