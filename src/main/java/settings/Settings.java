/*
 * An immutable bundle of crash reporting settings: an expiry time, session data, feature flags and
 * the on-demand upload rate and backoff values.
 */
package settings;

import androidx.media3.exoplayer.trackselection.b_2;

import app.resource.PlayerState;

/** Crash reporting settings and when they expire. */
public final class Settings {
    /**
     * Absolute time in milliseconds after which these settings count as expired.
     */
    public final long expiresAtMillis;
    public final b_2 sessionData;
    public final PlayerState featureFlags;
    /**
     * Upload limit for on-demand reports, per minute; the two fields below set the backoff base
     * and the length of one backoff step in seconds.
     */
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, b_2 sessionData, PlayerState featureFlags, double onDemandUploadRatePerMinute,
            double onDemandBackoffBase, int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
