// Stands in for an obfuscated utility class of the Facebook SDK build (not served in this form).
package com.facebook.internal;

public final class k0_2 {
    private k0_2() {
    }

    public static boolean x(String value) {
        return Utility.isNullOrEmpty(value);
    }
}
