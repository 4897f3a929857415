// Stands in for Google Analytics measurement's per-app config store (play-services-measurement, not served): loaded editing scripts by app id.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zzht {
    public final Map<String, zzc> l = new ConcurrentHashMap<>();
    /** Per app id, the user property values by name. */
    public final Map<String, Map<String, String>> f = new ConcurrentHashMap<>();
}
