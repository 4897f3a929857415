/* Stand-in for an obfuscated class of the Facebook app events SDK build (not served): an app events logger. */
package com.facebook.appevents;

import android.content.Context;

/** An app events logger for one context and application id (null: the app's own). */
public final class k_2 {
    public final Context context;
    public final String applicationId;

    public k_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs one app event with its parameters; nothing is sent, the event goes to the log. */
    public void d(android.os.Bundle parameters, String eventName) {
        android.util.Log.d("AppEvents", eventName + " " + parameters);
    }
}
