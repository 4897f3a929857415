// Stands in for media3's SeekMap as an ad SDK's shaded copy names it (not served in that form).
package v5;

public interface v_2 {
}
