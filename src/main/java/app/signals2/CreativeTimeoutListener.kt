/*
 * Turns expiry of a creative's loading window into a load failure, reporting a TIMEOUT error with
 * code -1 to the process callback.
 */
package app.signals2

import app.adclick.AdError2
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.ExpirationHandler

internal class CreativeTimeoutListener(
    private val processCallback: AdResponseAdProcessCallback
) : ExpirationHandler.Listener {

    override fun onExpired() {
        processCallback.processLoadFail(
            AdError2(
                AdError2.TIMEOUT,
                -1,
                "Creative loading timeout reached"
            )
        )
    }
}
