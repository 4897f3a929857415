// Stand-in for Firebase Remote Config's realtime error (firebase-config is not served).
package realtime;

public class RealtimeError extends Exception {
    public RealtimeError(String message) {
        super(message);
    }
}
