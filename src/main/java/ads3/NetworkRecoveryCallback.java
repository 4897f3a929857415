/*
 * Reacts to a network becoming available by posting CallbackRunnable id 11 to the manager's main
 * handler. Any onAvailable that arrives within one second of registeredAt is ignored.
 */
package ads3;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.SystemClock;

import analytics.CallbackRunnable;

public final class NetworkRecoveryCallback extends ConnectivityManager.NetworkCallback {

    public final long registeredAt;
    public final AdsManager manager;

    public NetworkRecoveryCallback(AdsManager manager, long registeredAt) {
        this.manager = manager;
        this.registeredAt = registeredAt;
    }


    @Override
    public void onAvailable(Network network) {
        long now = SystemClock.elapsedRealtime();
        // registeredAt must be an elapsedRealtime value. For example, registered at 5000 and
        // called at 5600 gives 600 < 1000, so the call returns early.
        if (SystemClock.elapsedRealtime() - registeredAt < 1000L) {
            return;
        }
        AdsManager.LOG.debug("==> onNetworkAvailable");
        manager.mainHandler.post(new CallbackRunnable(this, 11));
    }
}
