// An obfuscated runnable class of the Moloco SDK build's package (not served) that the
// permission guide screens use: kind 9 closes the guide dialog when its button is pressed, kind 10
// polls whether the requested permission has been granted.
package com.moloco.sdk.acm.eventprocessing;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class f_2 implements Runnable {
    public final Activity activity;
    public final int kind;

    public f_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            PermissionRequestAutoCloseActivity.checkPermission((PermissionRequestAutoCloseActivity) activity);
        } else {
            activity.finish();
        }
    }
}
