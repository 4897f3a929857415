/*
 * Stand-in for UMP's ConsentRequestParameters (not served here): holds what the app sets.
 */
package com.google.android.ump;

/**
 * Values are public fields here, while UMP's class gives the under-age tag through
 * isTagForUnderAgeOfConsent().
 */
public final class ConsentRequestParameters {
    public final ConsentDebugSettings debugSettings;
    public final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(ConsentDebugSettings debugSettings, boolean tagForUnderAgeOfConsent) {
        this.debugSettings = debugSettings;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private ConsentDebugSettings debugSettings;
        private boolean underAge;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings, underAge);
        }
    }
}
