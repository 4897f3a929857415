// Stands in for ExoPlayer's track info factory as an ad SDK's shaded copy names it (not served in that form).
package trackselection;

public interface TrackInfoFactory {
    collect.ItemList create(int rendererIndex, media.FormatGroup group, int[] formatSupport);
}
