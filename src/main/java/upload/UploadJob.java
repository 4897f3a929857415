package upload;

/** A pending upload; taskBox holds the transport task to schedule. */
public class UploadJob {
    /** Holds one value. */
    public static class Box {
        public volatile Object value;
    }

    public final Box taskBox = new Box();
}
