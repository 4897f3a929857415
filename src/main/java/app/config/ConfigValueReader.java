/*
 * Declares the reads that a configuration source must offer, each taking a Context and a key and
 * usually a fallback value, plus initialize and refresh calls that return nothing.
 */
package app.config;

import android.content.Context;

public interface ConfigValueReader {

    void initialize(Context context);

    long getLongValue(Context context, String key, long defaultValue);

    float getFloatValue(Context context, String key, float defaultValue);

    boolean getBooleanById(Context context, int resourceId, String key);

    boolean getBooleanOrDefault(Context context, String key, boolean defaultValue);

    void refresh(Context context);

    /**
     * The default comes before the key here, unlike getLongValue and getStringValue, so callers
     * must watch the argument order.
     */
    int getIntValue(Context context, int defaultValue, String key);

    String getStringValue(Context context, String key, String defaultValue);

    boolean getStringMatch(Context context, String key, String expectedValue);

    boolean hasLongValue(Context context, String key, long value);

    boolean hasDoubleValue(Context context, String key, double value);

    boolean getBooleanValue(Context context, String key, boolean defaultValue);

    double getDouble(Context context, String key);

    boolean hasFloatValue(Context context, String key, float value);
}
