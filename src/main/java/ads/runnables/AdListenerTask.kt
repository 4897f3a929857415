/*
 * Relays one ad lifecycle event to the view's listener, chosen by kind; nothing happens when no
 * listener is set.
 */
package ads.runnables

import listeners.AdListenerHost

class AdListenerTask(val adView: AdListenerHost, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0 to 4 each have their own callback; any other value, negatives included, reaches
        // onCompleted.
        when (kind) {
            0 -> adView.listener?.onAdExpired(adView)
            1 -> adView.listener?.onAdLoaded(adView)
            2 -> adView.listener?.onPaused(adView)
            3 -> adView.listener?.onDismissed(adView)
            4 -> adView.listener?.onResumed(adView)
            else -> adView.listener?.onCompleted(adView)
        }
    }
}
