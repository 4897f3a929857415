// Stand-in for Firebase Remote Config's settings (firebase-config is not served): fetch timeout and
// minimum fetch interval.
package remoteconfig;

public class RemoteConfigSettings {
    public final long fetchTimeoutSeconds;
    public final long minimumFetchIntervalSeconds;

    public RemoteConfigSettings(Builder builder) {
        this.fetchTimeoutSeconds = builder.fetchTimeoutSeconds;
        this.minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    public static class Builder {
        public long fetchTimeoutSeconds = 60L;
        /**
         * Zero by default here, unlike Firebase Remote Config's twelve-hour default minimum fetch
         * interval.
         */
        public long minimumFetchIntervalSeconds;

        public Builder setMinimumFetchInterval(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + seconds + " is an invalid argument");
            }
            minimumFetchIntervalSeconds = seconds;
            return this;
        }
    }
}
