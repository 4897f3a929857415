/*
 * Builds a fresh HashSet of boxed integer codes for this selection, adding code 15 only when
 * VersionCheck reports a recent version, so the result differs by platform version alone.
 */
package app.permission2;

import java.util.HashSet;

import app.core3.AppLogger;
import app.holder.SelectionHolder;
import app.holder.VersionCheck;

public final class HuaweiPermissionSetC extends SelectionHolder {

    public static final int MODE;

    static {
        MODE = 0;
        String tag = AppLogger.decodeKey;
    }

    @Override
    public final HashSet getSelection() {
        HashSet perm = new HashSet();

        perm.add(Integer.valueOf(1));
        perm.add(Integer.valueOf(4));
        perm.add(Integer.valueOf(3));
        int sdkVersion = VersionCheck.sdkVersion;
        perm.add(Integer.valueOf(8));
        perm.add(Integer.valueOf(5));
        perm.add(Integer.valueOf(9));
        // Gives 6 codes (1, 3, 4, 5, 8, 9) on older versions and 7 with 15 on recent ones.
        if (VersionCheck.isRecentVersion()) {
            perm.add(Integer.valueOf(15));
        }
        return perm;
    }
}
