// Stand-in for Firebase Remote Config's realtime update listener type (firebase-config is not served).
package realtime;

public interface ConfigUpdateCallback {
    void onUpdate();

    void onError(RealtimeError error);
}
