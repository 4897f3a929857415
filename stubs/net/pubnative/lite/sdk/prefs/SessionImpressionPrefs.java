// Stand-in for HyBid's session impression preferences (Verve HyBid SDK, not served): a plain preferences file.
package net.pubnative.lite.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionImpressionPrefs {
    private final SharedPreferences prefs;

    public SessionImpressionPrefs(Context context) {
        prefs = context.getSharedPreferences("session_impression_prefs", Context.MODE_PRIVATE);
    }

    /** Forgets every stored impression. */
    public void nukePrefs() {
        prefs.edit().clear().apply();
    }
}
