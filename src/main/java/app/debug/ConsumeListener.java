package app.debug;

/**
 * Told when a purchase was consumed; callback handles the debug action that asked for it.
 */
public class ConsumeListener {
    public final Object callback;

    public ConsumeListener(Object callback) {
        this.callback = callback;
    }
}
