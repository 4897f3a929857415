/*
 * Stand-in for the maker's licence server, which verifies a Play purchase before it becomes a
 * licence. That server can't be had, so this stand-in refuses every purchase: no licence comes
 * from it.
 */
package licenseserver;

import com.android.billingclient.api.Purchase;

import purchase.AdRequest2;

public final class LicenseServer {

    /**
     * The licence the server grants for a purchase, or null when it refuses.
     */
    public static AdRequest2 verify(String packageName, Purchase purchase) {
        return null;
    }
}
