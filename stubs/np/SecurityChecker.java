// Stand-in for the dex protector's integrity gate (not served): it checked the signed package at run
// time, which no build here can carry. It passes, so the screens open; it is no licence check.
package np;

import android.content.Context;

public final class SecurityChecker {
    private SecurityChecker() {
    }

    public static boolean isSecure(Context context) {
        return true;
    }

    public static boolean isValid(Context context) {
        return true;
    }

    public static boolean verify(Context context) {
        return true;
    }
}
