// Stands in for a Google Analytics measurement internal component (play-services-measurement internals, not served).
package com.google.android.gms.measurement.internal;

public class zzjs {
}
