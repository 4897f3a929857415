package model.cache;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import logging.LogConfig;

/** Helpers the drama SDK's reply handlers share: the success test and the failure log. */
public final class AppUpdateManagerProvider {
    private AppUpdateManagerProvider() {
    }

    /** The in-app update manager of the app the context belongs to. */
    public static app.support2.AppUpdateManager getManager(android.content.Context context) {
        return new app.support2.AppUpdateManager(context.getApplicationContext());
    }

    public static app.support2.AppUpdateManager create(android.content.Context context) {
        return getManager(context);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** A reply succeeded when it is a JSON object whose code is 200. */
    public static boolean isSuccess(String body) {
        if (isEmpty(body)) {
            return false;
        }
        try {
            return new JSONObject(body).optInt("code", 0) == 200;
        } catch (Exception e) {
            return false;
        }
    }

    public static void onRequestError() {
        reportError();
    }

    public static void notifyFailure() {
        reportError();
    }

    public static void reportError() {
        if (LogConfig.debug) {
            Log.d("JOWOSdk", "request fail");
        }
    }
}
