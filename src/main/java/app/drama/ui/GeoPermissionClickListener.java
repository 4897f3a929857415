/*
 * Dialog click handler that answers a WebView geolocation prompt for one origin. If either fine or
 * coarse location is already held, it invokes the callback with allow and retain both true.
 * Otherwise it stores the callback on the WebChromeDelegate, installs a
 * GeoPermissionResultConsumer for the same origin as the host activity's callback, and launches
 * the host activity's result launcher for a single location permission.
 */
package app.drama.ui;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.welvelix.common.activity.ThinkActivity;

import app.util.DeviceUtils;

import app.compat.PermissionHelper;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThinkActivity activity;
    public final GeolocationPermissions.Callback callback;
    public final WebChromeDelegate holder;
    public final ThinkActivity hostActivity;
    public final String origin;

    public GeoPermissionClickListener(WebChromeDelegate holder, ThinkActivity thinkActivity, GeolocationPermissions.Callback callback, ThinkActivity hostActivity, String origin) {
        this.holder = holder;
        this.activity = thinkActivity;
        this.callback = callback;
        this.hostActivity = hostActivity;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThinkActivity activity = this.activity;
        GeolocationPermissions.Callback callback = this.callback;
        String origin = this.origin;
        if (PermissionHelper.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0 || PermissionHelper.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            callback.invoke(origin, true, true);
            return;
        }
        // Requests fine location when DeviceUtils.hasRequestedPermission returns true for coarse
        // location; otherwise it requests coarse location.
        String permission = DeviceUtils.hasRequestedPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") ? "android.permission.ACCESS_FINE_LOCATION" : "android.permission.ACCESS_COARSE_LOCATION";
        WebChromeDelegate webChromeDelegate = this.holder;
        // Kept on the delegate because the result consumer reads it from there and nulls it after
        // answering, so it must be set before the launch.
        webChromeDelegate.geoPermissionCallback = callback;
        GeoPermissionResultConsumer geoPermissionResultConsumer = new GeoPermissionResultConsumer(webChromeDelegate, origin);
        ThinkActivity thinkActivity = this.hostActivity;
        thinkActivity.callback = geoPermissionResultConsumer;
        thinkActivity.resultLauncher.launch(permission, null);
    }
}
