package app.player;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * Registered by the player screen after a disconnect that waits for the network (kind 0): each
 * change of the default network asks the screen to retry; the screen decides whether the network
 * is a new, validated one.
 */
public final class NetworkRetryCallback extends ConnectivityManager.NetworkCallback {
    public final DramaPlayActivity activity;
    public final int kind;

    public NetworkRetryCallback(DramaPlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        activity.retryNetwork(false);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        activity.retryNetwork(false);
    }
}
