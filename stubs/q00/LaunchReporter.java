// Stands in for the BidMachine SDK's link-launch reporting (not served).
package q00;

import t3.LaunchCallback;

public final class LaunchReporter {
    private LaunchReporter() {
    }

    public static void reportFailure(LaunchError error, LaunchCallback callback) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    public static void reportSuccess(LaunchCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
