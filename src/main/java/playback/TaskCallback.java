package playback;

/**
 * Told when a background audio task has finished.
 */
public interface TaskCallback {
    void onTaskFinished();
}
