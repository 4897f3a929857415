// Stands in for an obfuscated name of the Facebook SDK build (not in the served facebook-core): its profile manager, which keeps the current profile.
package com.facebook;

public final class d0_2 {
    /** The manager's companion, which hands out the one instance. */
    public static final Companion d = new Companion();

    private static final d0_2 INSTANCE = new d0_2();

    private volatile Profile current;

    public static final class Companion {
        public d0_2 r() {
            return INSTANCE;
        }
    }

    /** Makes the profile current; whether it is written to the cache is not kept by the stand-in. */
    public void a(Profile profile, boolean writeToCache) {
        current = profile;
    }

    public Profile current() {
        return current;
    }
}
