// Stand-in for an ad SDK internal (renamed; not served): the tracking URL helpers.
package tracking;

/** Tracking URL helpers. */
public final class TrackingUrls {
    private TrackingUrls() {
    }

    /** Trims the URL; null stays null. */
    public static String normalize(String url) {
        return url == null ? null : url.trim();
    }
}
