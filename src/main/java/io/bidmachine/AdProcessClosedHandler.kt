package io.bidmachine

/**
 * Tells the given [AdProcessCallback] that the ad process has closed.
 */
object AdProcessClosedHandler : (AdProcessCallback) -> Unit {

    /**
     * As a function object, it fits any (AdProcessCallback) -> Unit parameter.
     */
    override fun invoke(callback: AdProcessCallback) {
        callback.processClosed()
    }
}
