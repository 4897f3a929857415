// Stands in for an obfuscated AppLovin SDK helper (AppLovin SDK, not served): orders entries oldest first.
package com.applovin.impl;

public final class h8_2 {
    private h8_2() {
    }

    public static int b(i8_2 first, i8_2 second) {
        return Long.compare(first.a, second.a);
    }
}
