// Stands in for media3's audio becoming-noisy listener as an ad SDK's shaded copy names it (not served in that form).
package gh;

public interface a0_2 {
    void a();
}
