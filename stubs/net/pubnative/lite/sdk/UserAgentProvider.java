// Stand-in for HyBid's (net.pubnative) user agent holder (HyBid is not served here): called members only.
package net.pubnative.lite.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;

public final class UserAgentProvider {
    public String userAgent;

    /** Reads WebView's default user agent and keeps it, in memory and in the given preferences. */
    public static void a(UserAgentProvider provider, Context context, SharedPreferences preferences) {
        String userAgent = WebSettings.getDefaultUserAgent(context);
        provider.userAgent = userAgent;
        preferences.edit().putString("hybid_user_agent", userAgent).apply();
    }
}
