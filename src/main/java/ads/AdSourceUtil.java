package ads;

/** Names the ad source that filled a request. */
public final class AdSourceUtil {
    private AdSourceUtil() {
    }

    /** The response's source name, or null when there is no response. */
    public static String getSourceName(Object responseInfo) {
        return responseInfo == null ? null : String.valueOf(responseInfo);
    }
}
