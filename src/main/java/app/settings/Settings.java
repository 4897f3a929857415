/*
 * Immutable result of a SettingsTransform; both shown transforms fall back to 3600 seconds,
 * reports on, ANRs and build ids off, 10 uploads a minute, backoff base 1.2 and 60-second steps.
 */
package app.settings;

/**
 * Crash reporting settings: what to collect, how fast on-demand reports may go out, and until when
 * these values hold.
 */
public final class Settings {
    /**
     * Absolute wall-clock time in milliseconds; with no "expires_at" it is the current time plus
     * cacheDurationSeconds times 1000, so 3600 gives now plus 3,600,000.
     */
    public final long expiresAtMillis;
    public final int cacheDurationSeconds;
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public Settings(long expiresAtMillis, int cacheDurationSeconds, boolean collectReports, boolean collectAnrs,
            boolean collectBuildIds, double onDemandUploadRatePerMinute, double onDemandBackoffBase,
            int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
