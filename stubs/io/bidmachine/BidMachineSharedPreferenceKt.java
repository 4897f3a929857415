// Stand-in for a BidMachine SDK internal (BidMachine is not served): the SDK's stored IFV and its session counters.
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class BidMachineSharedPreferenceKt {
    static final String REMAINING = "bmifv_ttl_session_count_remaining";
    static final String LAST_TTL = "last_bmifv_ttl_session_count";
    static final String BMIFV = "bmifv";

    private BidMachineSharedPreferenceKt() {
    }

    static SharedPreferences prefs(Context context) {
        return com.bumptech.glide.e_2.b(context);
    }

    public static int getBMIFVTtlSessionCountRemaining(Context context) {
        return prefs(context).getInt(REMAINING, 0);
    }

    public static void setBMIFVTtlSessionCountRemaining(Context context, int count) {
        prefs(context).edit().putInt(REMAINING, count).apply();
    }

    public static void increaseBMIFVTtlSessionCountRemaining(Context context, int delta) {
        setBMIFVTtlSessionCountRemaining(context, getBMIFVTtlSessionCountRemaining(context) + delta);
    }

    public static void decreaseBMIFVTtlSessionCountRemaining(Context context, int delta) {
        setBMIFVTtlSessionCountRemaining(context, getBMIFVTtlSessionCountRemaining(context) - delta);
    }

    public static void setLastBMIFVTtlSessionCount(Context context, int count) {
        prefs(context).edit().putInt(LAST_TTL, count).apply();
    }

    /** A new IFV, stored with a full count of remaining sessions. */
    public static String generateBMIFV(Context context, int ttlSessions) {
        String bmifv = UUID.randomUUID().toString();
        prefs(context).edit().putString(BMIFV, bmifv).putInt(REMAINING, ttlSessions).apply();
        return bmifv;
    }
}
