/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a second click URL launcher. */
package m00;

import android.content.Context;
import android.net.Uri;

/** Opens a click URL the same way as the default launcher. */
public class c_2 extends a {
    public void a(Context context, Uri uri, or.c_2 handler) {
        super.a(context, uri, handler);
    }
}
