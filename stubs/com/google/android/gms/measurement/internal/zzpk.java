// Stands in for Google Analytics measurement's event utilities (play-services-measurement, not served): bundle/map and event conversions.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzaa;

import java.util.HashMap;
import java.util.Map;

public final class zzpk {
    /** The bundle as a map; nested bundles become maps when deep is set. */
    public static HashMap<String, Object> S0(Bundle bundle, boolean deep) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, deep && value instanceof Bundle ? S0((Bundle) value, true) : value);
        }
        return map;
    }

    /** The script's event as an event parcel of origin "app". */
    public static zzbg l0(zzaa event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.zze().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if (value instanceof Long || value instanceof Integer) {
                bundle.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            }
        }
        return new zzbg(event.zzb(), new zzbe(bundle), "app", event.zza());
    }
}
