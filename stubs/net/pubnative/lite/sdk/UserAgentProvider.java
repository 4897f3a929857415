// Stand-in for HyBid's UserAgentProvider (HyBid is not served): reads the WebView user agent once and keeps it in preferences.
package net.pubnative.lite.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

public class UserAgentProvider {
    public String userAgent;

    public String getUserAgent() {
        return userAgent;
    }

    /** Reads the default user agent and stores it, so later starts find it in preferences. */
    public static void a(UserAgentProvider provider, Context context, SharedPreferences preferences) {
        String agent = WebSettings.getDefaultUserAgent(context);
        provider.userAgent = agent;
        preferences.edit().putString("hybid_user_agent", agent).apply();
    }
}
