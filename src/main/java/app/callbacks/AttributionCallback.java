package app.callbacks;

/** Told when attribution has finished. */
public interface AttributionCallback {
    void onAttributionFinished(Object result);
}
