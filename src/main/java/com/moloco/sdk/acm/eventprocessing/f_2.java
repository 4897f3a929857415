// An obfuscated runnable class of the Moloco SDK build's package (not served) that the
// permission guide screens use: kind 9 closes the guide dialog when its button is pressed, kind 10
// polls whether the requested permission has been granted; kind 15 ends a codec flush on the codec
// callback's thread.
package com.moloco.sdk.acm.eventprocessing;

import android.app.Activity;

import asynccodec.CodecCallback;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((CodecCallback) target).onFlushCompleted();
        } else if (kind == 10) {
            PermissionRequestAutoCloseActivity.checkPermission((PermissionRequestAutoCloseActivity) target);
        } else {
            ((Activity) target).finish();
        }
    }
}
