/*
 * Dialog click listener for a WebView geolocation prompt that holds the permission callback and
 * the requesting origin until a button is pressed.
 */
package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Th;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.origin = origin;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 and 1 hand the callback, origin, dialog and pressed button to Th.a or Th.b; any
        // other kind ignores the button and answers the prompt directly.
        switch (kind) {
            case 0:
                Th.a(callback, origin, dialogInterface, i);
                break;
            case 1:
                Th.b(callback, origin, dialogInterface, i);
                break;
            default:
                // Denies location access for this origin (allow false) and does not remember the
                // answer (retain false), so the page can ask again.
                callback.invoke(origin, false, false);
                break;

        }
    }
}
