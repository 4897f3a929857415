// Stands in for the GMA SDK's max ad content rating (not served).
package adrequest;

public enum MaxAdContentRating {
    MAX_AD_CONTENT_RATING_UNSPECIFIED(""),
    MAX_AD_CONTENT_RATING_G("G"),
    MAX_AD_CONTENT_RATING_PG("PG"),
    MAX_AD_CONTENT_RATING_T("T"),
    MAX_AD_CONTENT_RATING_MA("MA");

    public final String value;

    MaxAdContentRating(String value) {
        this.value = value;
    }
}
