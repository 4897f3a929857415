/* Stand-in for an obfuscated class of an ad SDK build (not served): a tagged debug logger. */
package gr;

import android.util.Log;

public final class j_2 {
    public final String tag;

    public j_2(String tag) {
        this.tag = tag;
    }

    public void b(String message) {
        Log.d(tag, message);
    }
}
