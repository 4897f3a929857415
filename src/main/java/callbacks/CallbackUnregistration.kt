package callbacks

import android.net.ConnectivityManager
import kotlin.jvm.internal.Ref

/** Unregisters a request's network callback (kind 10), if its registration went through. */
class CallbackUnregistration(
    @JvmField val registered: Ref.BooleanRef,
    @JvmField val connectivityManager: ConnectivityManager,
    @JvmField val callback: ConnectivityManager.NetworkCallback,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (registered.element) {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
