package listeners;

/**
 * Told of each install state update of an in-app update.
 */
public interface InstallStateListener {
    void onStateUpdate(Object state);
}
