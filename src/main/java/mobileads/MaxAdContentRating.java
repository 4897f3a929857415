package mobileads;

/** The highest content rating of ads to request. */
public enum MaxAdContentRating {
    MAX_AD_CONTENT_RATING_UNSPECIFIED,
    MAX_AD_CONTENT_RATING_G,
    MAX_AD_CONTENT_RATING_PG,
    MAX_AD_CONTENT_RATING_T,
    MAX_AD_CONTENT_RATING_MA
}
