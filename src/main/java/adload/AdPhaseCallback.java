package adload;

/**
 * Told when an ad's playback was prepared and when it completed.
 */
public interface AdPhaseCallback {
    void onPrepared();

    void onCompleted();
}
