package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Permission checks the web screens make before they look at other packages. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** 0 (PERMISSION_GRANTED) when the app holds the permission, -1 otherwise. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The same check under the name the permission click listeners call. */
    public static int checkSelfPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
