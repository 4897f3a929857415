package constraints;

import android.net.ConnectivityManager;

/** Tracks the network constraint of background work through the connectivity service. */
public class NetworkConstraintController {
    public final ConnectivityManager connectivityManager;

    public NetworkConstraintController(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}
