// Stand-in for the dex protector's integrity gate (not served): it checked the signed package at run
// time, which no build here can carry. It passes, so the screens open; it is no licence check.
package np;

import android.content.Context;

public final class _u30e {
    private _u30e() {
    }

    public static boolean _̍(Context context) {
        return true;
    }
}
