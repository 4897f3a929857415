package appcontext;

/** Told once the remote config controller is ready. */
public interface RemoteConfigObserver {
    void onConfigReady();
}
