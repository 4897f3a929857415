// Stands in for a shrunk file helper (not in the served Facebook jars): it makes sure a directory exists.
package com.facebook.appevents;

import java.io.File;

public final class o {
    private o() {
    }

    public static void g(File directory) {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
    }
}
