// Stands in for the BidMachine SDK's link helpers (not served).
package q00;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class LinkUtils {
    /** The activity in front, when the SDK tracks one. */
    public static volatile WeakReference<Activity> currentActivityRef;

    private LinkUtils() {
    }

    public static Uri parseUri(String url) {
        return Uri.parse(url);
    }

    /** Null for an empty text or one with no scheme. */
    public static Uri parseUriOrNull(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() == null ? null : uri;
    }
}
