// Stands in for Google Analytics measurement's event as the editing script sees it (play-services-measurement, not served).
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class zzaa {
    private final String name;
    private final long timestamp;
    private final Map<String, Object> params;

    public zzaa(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    public final long zza() {
        return timestamp;
    }

    public final String zzb() {
        return name;
    }

    public final Map<String, Object> zze() {
        return params;
    }
}
