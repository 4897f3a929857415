/*
 * Builds the set of integer codes this selection holder offers, as boxed Integers in a fresh
 * HashSet on each call, so callers may change the result freely; code 15 joins only when
 * VersionCheck reports a recent version.
 */
package app.permission2;

import java.util.HashSet;

import app.core3.AppLogger;
import app.holder.SelectionHolder;
import app.holder.VersionCheck;

public final class HuaweiPermissionSetA extends SelectionHolder {

    public static final AppLogger LOG = new AppLogger("HuaweiPermissionUtil");

    @Override
    public final HashSet getSelection() {
        HashSet perm = new HashSet();

        perm.add(Integer.valueOf(1));
        perm.add(Integer.valueOf(4));
        perm.add(Integer.valueOf(12));
        int sdkVersion = VersionCheck.sdkVersion;
        perm.add(Integer.valueOf(8));
        perm.add(Integer.valueOf(5));
        perm.add(Integer.valueOf(9));
        perm.add(Integer.valueOf(13));
        // Callers get 7 codes (1, 4, 5, 8, 9, 12, 13) on older versions and 8 on recent ones.
        if (VersionCheck.isRecentVersion()) {
            perm.add(Integer.valueOf(15));
        }
        return perm;
    }
}
