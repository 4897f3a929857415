package netcallbacks;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import constraints.ConstraintsMet;
import constraints.ConstraintsNotMetEvent;
import kotlin.jvm.functions.Function1;

/** A network callback for one request (below API 30): available means met, lost means not met. */
public final class RequestNetworkCallback extends ConnectivityManager.NetworkCallback {
    /** No callback flags. */
    public static final int FLAGS = 0;

    public final Function1<Object, ?> onConstraintState;

    public RequestNetworkCallback(Function1<Object, ?> onConstraintState) {
        this.onConstraintState = onConstraintState;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        onConstraintState.invoke(ConstraintsMet.INSTANCE);
    }

    @Override
    public void onLost(Network network) {
        onConstraintState.invoke(new ConstraintsNotMetEvent(7));
    }
}
