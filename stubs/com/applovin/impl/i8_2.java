// Stands in for an obfuscated AppLovin SDK entry (AppLovin SDK, not served) kept in a time-ordered queue.
package com.applovin.impl;

public class i8_2 {
    public final long a;

    public i8_2(long timestamp) {
        this.a = timestamp;
    }
}
