// Stands in for a Google Analytics measurement internal marker type (play-services-measurement internals, not served).
package com.google.android.gms.measurement.internal;

public interface zzgm {
}
