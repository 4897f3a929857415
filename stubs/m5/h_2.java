// Stands in for media3's MediaCodec buffer enqueuer as an ad SDK's shaded copy names it (not served in that form).
package m5;

public interface h_2 {
}
