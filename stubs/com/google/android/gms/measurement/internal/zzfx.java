// Stands in for Google Analytics measurement's config flag (play-services-measurement, not served): a default unless overridden.
package com.google.android.gms.measurement.internal;

public final class zzfx {
    private final Object defaultValue;

    public zzfx(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public final Object a(Object override) {
        return override != null ? override : defaultValue;
    }
}
