/* Stand-in for an obfuscated class of the Moloco SDK build (not served): parses a click URL. */
package f10;

import android.net.Uri;

public final class o {
    private o() {}

    public static Uri L(String url) {
        return Uri.parse(url);
    }
}
