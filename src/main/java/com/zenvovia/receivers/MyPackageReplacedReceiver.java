/*
 * Receiver that starts the toolbar service through MainApplication each time it receives a
 * broadcast.
 */
package com.zenvovia.receivers;

import app.core3.AppLogger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvovia.application.MainApplication;

public class MyPackageReplacedReceiver extends BroadcastReceiver {

    public static final AppLogger LOGGER = new AppLogger("MyPackageReplacedReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so every broadcast routed to this receiver starts
        // the service.
        LOGGER.debug("MyPackageReplacedReceiver onReceive ");

        MainApplication.startToolbarService(context, true);
    }
}
