// Stands in for BidMachine's IAB error factory (BidMachine SDK, not served).
package zv;

public final class b_2 {
    /** VAST error code for a media file that cannot be played. */
    public static final int PLAYBACK_ERROR = 405;

    private b_2() {
    }

    public static IabError a(String message) {
        return new IabError(PLAYBACK_ERROR, message);
    }
}
