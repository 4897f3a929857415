/* Stand-in for an obfuscated class of the Facebook app events SDK build (not served): an app events logger. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/** An app events logger for one context and application id (null: the app's own). */
public final class k_2 {
    public final Context context;
    public final String applicationId;

    public k_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Waits for the future, as a hand-written coroutine that passes its continuation; its failure is thrown. */
    public static Object f(com.google.common.util.concurrent.ListenableFuture<?> future, kotlin.coroutines.Continuation<?> continuation) {
        return workrunner.WorkerRunnerSupport.awaitStart(future, null, continuation);
    }

    /** Logs the event with its parameters through the SDK's logger. */
    public void d(Bundle parameters, String eventName) {
        AppEventsLogger.newLogger(context, applicationId).logEvent(eventName, parameters);
    }
}
