package app.push;

/** Why playback moved to another media item. */
public class TransitionInfo {
    public final int reason;

    public TransitionInfo(int reason) {
        this.reason = reason;
    }
}
