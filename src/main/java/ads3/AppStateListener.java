/*
 * Callbacks that AppStateObserver runs when the whole app resumes or pauses.
 */
package ads3;

public interface AppStateListener {
    void onAppResumed();

    void onAppPaused();
}
