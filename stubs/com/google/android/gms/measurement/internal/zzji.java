// Stands in for Google Analytics' consent status (play-services-measurement internals, not served).
package com.google.android.gms.measurement.internal;

public enum zzji {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
