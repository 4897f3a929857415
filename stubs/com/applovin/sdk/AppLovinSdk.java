// Stands in for AppLovin's SDK entry point (AppLovin SDK, not served): initializes locally; its ads answer no fill.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * initialize ignores its configuration and reports ready at once, unlike AppLovin, which first
 * fetches its configuration from its servers; showMediationDebugger only logs instead of opening
 * the debugger screen.
 */
public final class AppLovinSdk {
    private static volatile AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private volatile boolean initialized;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLovinSdk.class) {
                if (instance == null) {
                    instance = new AppLovinSdk();
                }
            }
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Marks the SDK initialized and tells the listener on the main thread. */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
        }
    }

    public void showMediationDebugger() {
        Log.w("AppLovinSdk", "The mediation debugger is not available");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
