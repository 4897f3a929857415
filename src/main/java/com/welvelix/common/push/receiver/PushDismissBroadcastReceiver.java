/*
 * Receives the custom push-dismiss broadcast and records it as a push_custom_dismiss analytics
 * event with the push id. It does this only when PushManager already has an instance; otherwise it
 * logs an error and drops the event. Broadcasts with any other action are ignored.
 */
package com.welvelix.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.EventTracker;

import app.core3.AppLogger;

import app.push2.PushManager;

import java.util.HashMap;

public class PushDismissBroadcastReceiver extends BroadcastReceiver {

    public static final AppLogger LOGGER = new AppLogger("PushDismissBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action falls through with nothing logged or tracked.
        if ("com.welvelix.push.intent.DISMISS".equals(intent.getAction())) {
            LOGGER.debug("==> onPushDismiss");

            String pushId = intent.getStringExtra("push_id");
            LOGGER.debug("push message id: " + pushId);

            // A missing or empty extra becomes "NONE", so the tracked event always carries a
            // push_id value.
            if (TextUtils.isEmpty(pushId)) {
                pushId = "NONE";
            }

            // The check reads the static field directly. Tracking only happens when an instance
            // already exists, so the getInstance call below runs with it in place.
            if (PushManager.instance != null) {
                PushManager.getInstance(context);
                PushManager.logger.debug("==> track push notification dismiss action, pushId: " + pushId);
                HashMap<String, Object> params = new HashMap<>();
                params.put("push_id", pushId);
                EventTracker.getInstance().sendEvent("push_custom_dismiss", params);
                return;
            }
            LOGGER.error("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config",
                    null);
        }
    }
}
