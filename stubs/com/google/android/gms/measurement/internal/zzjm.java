// Stands in for Google Analytics measurement's event name table (play-services-measurement, not served): public names and internal ones, index for index.
package com.google.android.gms.measurement.internal;

public final class zzjm {
    public static final String[] a = {"campaign_details", "session_start", "user_engagement", "error"};
    public static final String[] c = {"_cmp", "_s", "_e", "_err"};
}
