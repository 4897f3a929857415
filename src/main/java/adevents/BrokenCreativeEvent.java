package adevents;

/** Reports a creative that failed to render, with the reason given by the renderer. */
public class BrokenCreativeEvent {
    public final String reason;

    public BrokenCreativeEvent(String reason) {
        this.reason = reason;
    }
}
