package playerkit;

/** A renderer of a player session, for one track type. */
public class RendererSlot {
    public final int trackType;

    public RendererSlot(int trackType) {
        this.trackType = trackType;
    }
}
