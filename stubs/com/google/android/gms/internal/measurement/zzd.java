// Stands in for Google Analytics measurement's event editing script error (play-services-measurement, not served).
package com.google.android.gms.internal.measurement;

public class zzd extends Exception {
    public zzd(String message) {
        super(message);
    }
}
