// Stands in for an ad SDK's show-failure reporter (not served): it logs the network that failed.
package ha;

import android.util.Log;

public final class d_2 {
    private d_2() {
    }

    public static void b(String networkName) {
        Log.w("AdShowFailed", "Ad show failed on network " + networkName);
    }
}
