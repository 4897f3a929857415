package services;

/** Told whether a foreground service started in time. */
public interface StartCallback {
    void onResult(boolean started);
}
