// Stands in for ExoPlayer's per-track selection info as an ad SDK's shaded copy names it (not served in that form).
package trackselection;

public class TrackInfo {
    public final int rendererIndex;
    public final media.FormatGroup group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;

    public TrackInfo(int rendererIndex, media.FormatGroup group, int trackIndex, SelectionParameters parameters,
            int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
