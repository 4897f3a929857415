// Stands in for Google Analytics measurement's consent types (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public enum zzjk {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
