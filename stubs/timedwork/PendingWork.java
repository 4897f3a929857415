// Stands in for the subtitle extractor's encoded sample as an ad SDK's shaded media3 copy names it (not served in that form).
package timedwork;

public class PendingWork {
    public final long timeUs;
    public final byte[] data;

    public PendingWork(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
