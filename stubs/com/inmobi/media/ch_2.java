/* Stand-in for an internal of the InMobi SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.inmobi.media;

public class ch_2 {
    public static void a(android.content.Context context, boolean status) {}
}
