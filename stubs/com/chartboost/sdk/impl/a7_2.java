// Stands in for an obfuscated Chartboost SDK cache helper (Chartboost SDK, not served): orders cached files oldest first.
package com.chartboost.sdk.impl;

import java.io.File;

public final class a7_2 {
    private a7_2() {
    }

    public static int a(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
