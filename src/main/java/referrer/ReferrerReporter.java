/*
 * Sends one install_referrer_ready analytics event with the install source and the referrer.
 */
package referrer;

import app.analytics.EventTracker;
import java.util.HashMap;

/**
 * Reports where the install came from once the referrer is known.
 */
public final class ReferrerReporter {
    private ReferrerReporter() {
    }

    public static void report(String installSource, String installReferrer) {
        HashMap<String, Object> params = new HashMap<>();
        // A null source is sent as unknown.
        params.put("install_source", installSource == null ? "unknown" : installSource);
        // Keeps at most 100 characters: a 250-character referrer sends its first 100, and a
        // shorter one is sent whole.
        params.put("install_referrer", installReferrer.substring(0, Math.min(installReferrer.length(), 100)));
        EventTracker.getInstance().sendEvent("install_referrer_ready", params);
    }
}
