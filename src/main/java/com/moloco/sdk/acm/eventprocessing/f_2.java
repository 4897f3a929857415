// An obfuscated runnable class of the Moloco SDK build's package (not served) that the
// permission guide screens use: kind 9 closes the guide dialog when its button is pressed, kind 10
// polls whether the requested permission has been granted; kind 1 destroys a fullscreen ad once it
// has been closed; kind 15 ends a codec flush on the codec callback's thread.
package com.moloco.sdk.acm.eventprocessing;

import android.app.Activity;

import asynccodec.CodecCallback;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class f_2 implements Runnable {
    public final Object activity;
    public final int kind;

    public f_2(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((k_2) activity).destroy();
        } else if (kind == 15) {
            ((CodecCallback) activity).onFlushCompleted();
        } else if (kind == 10) {
            PermissionRequestAutoCloseActivity.checkPermission((PermissionRequestAutoCloseActivity) activity);
        } else {
            ((Activity) activity).finish();
        }
    }
}
