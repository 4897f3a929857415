// Stands in for the GMA next-gen SDK's video options (ads_mobile_sdk, not served): start muted, custom controls, click to expand.
package zj;

public final class m0_2 {
    public final boolean startMuted;
    public final boolean customControlsRequested;
    public final boolean clickToExpandRequested;

    public m0_2(boolean startMuted, boolean customControlsRequested, boolean clickToExpandRequested) {
        this.startMuted = startMuted;
        this.customControlsRequested = customControlsRequested;
        this.clickToExpandRequested = clickToExpandRequested;
    }
}
