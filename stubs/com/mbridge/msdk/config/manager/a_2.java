/* Stand-in for an internal of the Mintegral SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.mbridge.msdk.config.manager;

public class a_2 {
    public static void a(a_2 manager, String userId, android.content.Context context, String appKey) {}
}
