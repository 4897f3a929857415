// Stands in for AppLovin's SDK settings (AppLovin SDK, not served): values kept as set.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Values are only stored here, unlike AppLovin, where they mute ads and turn on logging.
 */
public final class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean muted;
    private boolean verboseLogging;

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }
}
