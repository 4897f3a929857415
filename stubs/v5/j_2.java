// Stands in for media3's DiscardingTrackOutput as an ad SDK's shaded copy names it (not served in that form): it keeps nothing.
package v5;

public class j_2 implements c0_2 {
}
