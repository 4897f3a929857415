// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the SDK's bookkeeping before a login result is handed on; there is none to do here.
package com.facebook.internal;

public final class g_2 {
    private g_2() {
    }

    public static void p() {
    }
}
