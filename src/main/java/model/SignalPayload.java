package model;

/** What an ad element shows: its text, its primary resource URL and an optional secondary asset. */
public class SignalPayload {
    public CharSequence text;
    public String primaryUrl;
    /** The fallback resource: a URL, or Base64 text when it is not one. */
    public String resourceUrl;
    public Asset asset;
    /** Where errors of this element are reported (logging.ErrorReporter). */
    public Object errorHandler;

    /** Holds the secondary asset (an AssetSource) once the ad has named one. */
    public static class Asset {
        public Object target;
    }
}
