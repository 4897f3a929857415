package links;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Decodes a percent-encoded link. */
public final class UrlDecoder {

    private UrlDecoder() {
    }

    /** The link decoded as UTF-8, or null when it is null or not validly encoded. */
    public static String decode(String url) {
        if (url == null) {
            return null;
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
