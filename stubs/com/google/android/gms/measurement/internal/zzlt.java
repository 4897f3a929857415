// Stands in for Google Analytics measurement's name mapper (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzlt {
    /** The entry of to at the index where from holds name, or null. */
    public static String b(String name, String[] from, String[] to) {
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
