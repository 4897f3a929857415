/*
 * Builds the largest of these code sets, as boxed Integers in a new HashSet on each call, with
 * code 15 added only on recent versions; since a HashSet keeps no order, the order of the add
 * calls carries no meaning.
 */
package app.permission2;

import java.util.HashSet;

import app.core3.AppLogger;
import app.holder.SelectionHolder;
import app.holder.VersionCheck;

public final class HuaweiPermissionSetB extends SelectionHolder {

    /**
     * Always 0; it is assigned in the static block below rather than at the declaration.
     */
    public static final int MODE;

    static {
        MODE = 0;
        AppLogger.forClass(HuaweiPermissionSetB.class);
    }

    @Override
    public final HashSet getSelection() {
        HashSet perm = new HashSet();

        perm.add(Integer.valueOf(10));
        perm.add(Integer.valueOf(4));
        perm.add(Integer.valueOf(2));
        perm.add(Integer.valueOf(6));
        perm.add(Integer.valueOf(1));
        perm.add(Integer.valueOf(11));
        int sdkVersion = VersionCheck.sdkVersion;
        perm.add(Integer.valueOf(8));
        perm.add(Integer.valueOf(5));
        perm.add(Integer.valueOf(9));
        perm.add(Integer.valueOf(13));
        perm.add(Integer.valueOf(3));
        perm.add(Integer.valueOf(14));
        // The base set holds 12 codes (1 to 6, 8 to 11, 13, 14), so callers see 12 or 13 depending
        // on the version check.
        if (VersionCheck.isRecentVersion()) {
            perm.add(Integer.valueOf(15));
        }
        return perm;
    }
}
