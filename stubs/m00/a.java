/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a click URL launcher. */
package m00;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a click URL in whatever app handles it. */
public class a {
    public void a(Context context, Uri uri, Object handler) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("AdClick", "no app opens " + uri);
        }
    }
}
