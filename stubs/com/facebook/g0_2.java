// Stands in for an obfuscated class of the Facebook SDK build (not served in this form): whether the SDK is set up.
package com.facebook;

public final class g0_2 {
    private g0_2() {
    }

    public static boolean c() {
        return FacebookSdk.isInitialized();
    }
}
