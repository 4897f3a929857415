// Stands in for a media player's video-size event (player internals, not served).
package player;

public class FrameSizeEvent {
    public final FrameSize size;

    public FrameSizeEvent(FrameSize size) {
        this.size = size;
    }
}
