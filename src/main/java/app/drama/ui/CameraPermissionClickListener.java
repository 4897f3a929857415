/*
 * Dialog click handler that answers a WebView camera request. If the helper reports 0 for CAMERA
 * on the activity, it grants VIDEO_CAPTURE at once. Otherwise it parks the request on the
 * WebChromeDelegate, installs a kind-0 DispatchingConsumer as the host activity's callback, and
 * launches the host activity's result launcher for CAMERA. The Boolean outcome then grants or
 * denies the parked request.
 */
package app.drama.ui;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import com.welvelix.common.activity.ThinkActivity;

import app.compat.PermissionHelper;

public final class CameraPermissionClickListener implements DialogInterface.OnClickListener {
    public final ThinkActivity activity;
    public final PermissionRequest request;
    public final WebChromeDelegate holder;
    public final ThinkActivity hostActivity;

    public CameraPermissionClickListener(WebChromeDelegate holder, ThinkActivity activity, PermissionRequest permissionRequest, ThinkActivity thinkActivity) {
        this.holder = holder;
        this.activity = activity;
        this.request = permissionRequest;
        this.hostActivity = thinkActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThinkActivity activity = this.activity;
        PermissionRequest permissionRequest = this.request;
        if (PermissionHelper.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
            permissionRequest.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
            return;
        }
        WebChromeDelegate webChromeDelegate = this.holder;
        // Stored before the launch so the consumer can find the request when the result comes
        // back; the consumer nulls this field after answering.
        webChromeDelegate.pendingPermissionRequest = permissionRequest;
        DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(webChromeDelegate, 0);
        ThinkActivity thinkActivity = this.hostActivity;
        thinkActivity.callback = dispatchingConsumer;
        thinkActivity.resultLauncher.launch("android.permission.CAMERA", null);
    }
}
