// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the access token manager.
package com.facebook;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The shared access token manager; g is the instance, made once. */
public class g_2 {
    public static g_2 g;

    public final LocalBroadcastManager broadcastManager;
    public final Object tokenCache;

    public g_2(LocalBroadcastManager broadcastManager, Object tokenCache) {
        this.broadcastManager = broadcastManager;
        this.tokenCache = tokenCache;
    }
}
