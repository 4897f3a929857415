/*
 * Receives results from Android NSD service registration and calls RegistrationFailureHandler with
 * the fallback when registration fails or when the registered name differs from the requested one.
 * Unregistration callbacks do nothing.
 */
package nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class ServiceRegistrationListener(
    private val serviceName: String,
    private val fallback: String
) : NsdManager.RegistrationListener {
    override fun onServiceRegistered(info: NsdServiceInfo) {
        // The system may rename the service on a name conflict
        if (this.serviceName != info.serviceName) {
            RegistrationFailureHandler.handle(fallback)
        }
    }

    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        RegistrationFailureHandler.handle(fallback)
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {}

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}
}
