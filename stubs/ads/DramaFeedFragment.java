// Stands in for the GMA next-gen SDK's load error (ads_mobile_sdk, not served): the code and message of a failed load.
package ads;

public class DramaFeedFragment {

    /** The SDK's "no fill" code. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public DramaFeedFragment(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
