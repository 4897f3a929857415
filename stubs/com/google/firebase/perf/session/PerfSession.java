// Stand-in for Firebase Performance's PerfSession (firebase-perf is not served): one session id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");

    /** The sessions as protos, or null when there are none. */
    public static to.k0_2[] b(java.util.List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        to.k0_2[] protos = new to.k0_2[sessions.size()];
        for (int index = 0; index < protos.length; index++) {
            protos[index] = new to.k0_2(sessions.get(index).sessionId);
        }
        return protos;
    }
}
