// Stand-in for Firebase Performance's SessionManager (firebase-perf is not served): keeps the current session; gauges are not collected.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public PerfSession perfSession = new PerfSession();
    public Context appContext;

    /** Runs when the application context is set: records it with the session it arrived for. */
    public static void b(SessionManager manager, Context context, PerfSession session) {
        manager.appContext = context;
        manager.perfSession = session;
    }
}
