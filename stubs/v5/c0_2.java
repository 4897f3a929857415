// Stands in for media3's TrackOutput as an ad SDK's shaded copy names it (not served in that form).
package v5;

public interface c0_2 {
}
