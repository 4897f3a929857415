// Stands in for a shrunk file helper (not in the served Facebook jars): it makes sure a directory exists and tells whether a file does.
package com.facebook.appevents;

import java.io.File;

public final class o {
    private o() {
    }

    /** Whether the file is there. */
    public static boolean k(File file) {
        return file.exists();
    }

    public static void g(File directory) {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
    }
}
