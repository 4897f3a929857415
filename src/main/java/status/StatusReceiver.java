package status;

/**
 * Told a status code.
 */
public interface StatusReceiver {
    void onStatus(int status);
}
