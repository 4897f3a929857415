package ads4;

import android.content.SharedPreferences;

import com.google.android.gms.measurement.internal.zzjj;

/** Measurement state kept in shared preferences: instance id, session times and consent. */
public class AppPrefs {
    /** Idle time after which the next activity starts a new session. */
    public static final long SESSION_TIMEOUT_MILLIS = 1800000L;

    public final SharedPreferences prefs;
    public final StringPref appInstanceId;
    /** Set when a session is due to start. */
    public final BooleanPref n;
    /** Time of the last activity. */
    public final LongPref r;
    /** Id of the current session. */
    public final LongPref s;
    /** First-open referrer. */
    public final StringPref x;

    public AppPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        this.appInstanceId = new StringPref("app_instance_id");
        this.n = new BooleanPref("start_new_session");
        this.r = new LongPref("last_pause_time");
        this.s = new LongPref("session_id");
        this.x = new StringPref("ffr");
    }

    public zzjj getConsent() {
        return new zzjj(prefs.getString("consent_settings", ""));
    }

    /** True when more than the session timeout has passed since the last activity. */
    public boolean r0(long nowMillis) {
        return nowMillis - r.a() > SESSION_TIMEOUT_MILLIS;
    }

    public final class StringPref {
        private final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String a() {
            return prefs.getString(key, null);
        }

        public void b(String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public final class BooleanPref {
        private final String key;

        BooleanPref(String key) {
            this.key = key;
        }

        public boolean a() {
            return prefs.getBoolean(key, false);
        }

        public void b(boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongPref {
        private final String key;

        LongPref(String key) {
            this.key = key;
        }

        public long a() {
            return prefs.getLong(key, 0L);
        }

        public void b(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
