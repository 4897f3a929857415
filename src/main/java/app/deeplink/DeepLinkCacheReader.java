/*
 * Reads a deferred deep link cached in a private preferences file and reports it to the
 * DeepLinkRouter held by the TaskBridge. registerListener subscribes once for changes and reports
 * the current cache right away with source "cache"; later changes reach PrefChangeListener, which
 * posts work to the main handler.
 */
package app.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.browser.customtabs.y_2;

import app.common.TaskBridge;

import com.facebook.internal.v_2;

import java.util.Map;

public final class DeepLinkCacheReader {
    /**
     * Non-null once registerListener has run, and also the guard that stops a second registration.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    public final SharedPreferences prefs;
    public final TaskBridge eventLogger;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeepLinkCacheReader(Context dependencyContext, TaskBridge eventLogger) {
        this.prefs = dependencyContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
        this.eventLogger = eventLogger;
    }

    /**
     * Despite its name it removes nothing: when a listener has been registered it re-reads the
     * cache and reports the result, which may be null, with source "listener".
     */
    public static void unregisterListener(DeepLinkCacheReader reader) {
        if (reader.listener != null) {
            TaskBridge eventLogger = reader.eventLogger;
            v_2 cachedLink = reader.readCachedLink();
            DeepLinkRouter owner = (DeepLinkRouter) eventLogger.owner;
            owner.onDdlResult(cachedLink, "listener");
        }
    }

    public final void registerListener() {
        if (this.listener != null) {
            return;
        }
        this.listener = new PrefChangeListener(this);
        // SharedPreferences keeps listeners only weakly, so holding this one in a field is what
        // keeps it alive.
        this.prefs.registerOnSharedPreferenceChangeListener(this.listener);

        v_2 cachedLink = readCachedLink();
        DeepLinkRouter owner = (DeepLinkRouter) this.eventLogger.owner;
        owner.onDdlResult(cachedLink, "cache");
    }

    public final v_2 readCachedLink() {
        try {
            Map<String, ?> all = this.prefs.getAll();
            String deepLink = (String) all.get("deeplink");
            Object timestampValue = all.get("timestamp");
            // A missing or empty link means there is no cached result; a missing timestamp becomes
            // 0.
            if (deepLink == null || deepLink.isEmpty()) {
                return null;
            }
            long timestamp = timestampValue == null ? 0L : ((Long) timestampValue).longValue();
            return new v_2(deepLink, timestamp);
        } catch (RuntimeException e) {
            y_2 eventParams = new y_2(4);
            eventParams.p("error_type", e.getClass().getSimpleName());
            DeepLinkTracker.logStageWithParams(null, "ddl_snapshot", "failed", "cache_read_exception", "Application", null, 0, eventParams);
            return null;
        }
    }
}
