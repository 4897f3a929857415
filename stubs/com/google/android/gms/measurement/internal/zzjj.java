// Stands in for Google Analytics measurement's consent settings (play-services-measurement, not served): one char per zzjk, '0' denied.
package com.google.android.gms.measurement.internal;

public final class zzjj {
    private final String settings;

    public zzjj(String settings) {
        this.settings = settings == null ? "" : settings;
    }

    /** A type with no stored setting counts as granted. */
    public final boolean i(zzjk type) {
        int index = type.ordinal();
        return index >= settings.length() || settings.charAt(index) != '0';
    }
}
