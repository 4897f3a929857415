// Stand-in for an obfuscated class of a Facebook SDK build (not served); here it is a cached deferred deep link.
package com.facebook.internal;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class v_2 {
    /** The link and when it was cached. */
    public final String b;
    public final long a;
    /** Fingerprint of link and time, so the same cached result is recognised again. */
    public final String c;

    public v_2(String link, long timestamp) {
        this.b = link;
        this.a = timestamp;
        this.c = UUID.nameUUIDFromBytes((link + "|" + timestamp).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
