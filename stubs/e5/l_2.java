/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): DataSpec. */
package e5;

import android.net.Uri;

/** What to load: a, the URI; h, the cache key given for it (null: none). */
public final class l_2 {
    public final Uri a;
    public final String h;

    public l_2(Uri a, String h) {
        this.a = a;
        this.h = h;
    }
}
