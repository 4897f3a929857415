package adevents;

/**
 * What an ad event tells the app's ads listeners: whether it was a preload, the scene, the ad
 * unit id and the impression id.
 */
public class AdEventInfo {
    public final boolean preload;
    public final String scene;
    public final String adUnitId;
    public final String impressionId;

    public AdEventInfo(boolean preload, String scene, String adUnitId, String impressionId) {
        this.preload = preload;
        this.scene = scene;
        this.adUnitId = adUnitId;
        this.impressionId = impressionId;
    }
}
