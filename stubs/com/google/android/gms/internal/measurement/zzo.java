// Stand-in for an obfuscated Play services measurement interface (not served).
package com.google.android.gms.internal.measurement;

/** Looks up one value of a configuration by key. */
public interface zzo {
    String zza(String key);
}
