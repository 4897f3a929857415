package playback;

/**
 * Forwards a media source's events to the listener of its owner.
 */
public class SourceEventForwarder {
    public final Owner owner;

    public SourceEventForwarder(Owner owner) {
        this.owner = owner;
    }

    /** The media source whose listener hears the events. */
    public static class Owner {
        public Object listener;
    }
}
