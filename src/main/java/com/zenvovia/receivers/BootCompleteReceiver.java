/*
 * Receiver that starts the toolbar service through MainApplication once the device has finished
 * booting.
 */
package com.zenvovia.receivers;

import app.core3.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvovia.application.MainApplication;

public class BootCompleteReceiver extends BroadcastReceiver {

    public static final AppLogger LOGGER = new AppLogger("BootCompleteReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOGGER.debug("BootCompleteReceiver onReceive ");

        String action = intent.getAction();
        // Any other action delivered here is ignored, so only a boot-completed broadcast starts
        // the service.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(action)) return;

        MainApplication.startToolbarService(context, true);
    }
}
