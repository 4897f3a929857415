package listeners;

import app.core3.AppLogger;

/**
 * Listener handed to the ads SDK. Kind 2 is the ad inspector's close listener: an error means the
 * inspector could not be shown, and it is logged.
 */
public final class SdkCallback {
    private static final AppLogger logger = new AppLogger("SdkCallback");
    public final int kind;

    public SdkCallback(int kind) {
        this.kind = kind;
    }

    public void onAdInspectorClosed(Object error) {
        if (error != null) {
            logger.warn("Ad inspector closed with error: " + error, null);
        }
    }
}
