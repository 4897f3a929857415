/* Stand-in for an obfuscated class of the Moloco SDK build (not served): finds an MRAID view's context. */
package lw;

import android.content.Context;

public final class j_2 {
    private j_2() {}

    /** The context an MRAID view's settings apply to: the given one. */
    public static Context c(Context context, rw.c0_2 view) {
        return context;
    }
}
