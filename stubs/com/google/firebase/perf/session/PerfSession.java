// Stand-in for Firebase Performance's PerfSession (firebase-perf is not served): one session id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");
}
