package app.holder;

/**
 * Holds one value for the use its kind names; kind 28 is the event posted when the app comes to
 * the foreground, with the activity then on screen.
 */
public class AdsCallbackWrapperB {
    public final Object value;
    public final int kind;

    public AdsCallbackWrapperB(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
