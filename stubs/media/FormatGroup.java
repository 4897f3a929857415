// Stands in for ExoPlayer's TrackGroup as an ad SDK's shaded copy names it (not served in that form): formats of one group.
package media;

public class FormatGroup {
    public final int length;
    public final Object[] formats;

    public FormatGroup(Object... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}
