// Stands in for the BidMachine SDK's link router (not served).
package xz;

import android.content.Context;
import android.net.Uri;

public interface UrlRouter {
    boolean canHandle(Uri uri);

    /** The callback is a t3.LaunchCallback when the caller wants the outcome; other objects are not told. */
    void open(Context context, Uri uri, Object callback);
}
