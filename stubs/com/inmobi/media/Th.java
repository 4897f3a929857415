/* Stand-in for InMobi's WebView geolocation prompt answers (obfuscated SDK internal, not served). */
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class Th {
    private Th() {
    }

    /** "Allow": grants the origin for this session and closes the prompt. */
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
        dialog.dismiss();
    }

    /** "Deny": refuses the origin for this session and closes the prompt. */
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
        dialog.dismiss();
    }
}
