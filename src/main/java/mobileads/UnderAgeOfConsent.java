package mobileads;

/** Whether ad requests are tagged as coming from users under the age of consent. */
public enum UnderAgeOfConsent {
    TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED,
    TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE,
    TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
}
