// Stands in for the GMA SDK's under-age-of-consent tag (not served).
package adrequest;

public enum UnderAgeOfConsent {
    TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED,
    TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE,
    TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
}
