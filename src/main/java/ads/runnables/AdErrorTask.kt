/*
 * Delivers an ad error to the view's listener: kind 0 calls onStarted and any other kind calls
 * onReady.
 */
package ads.runnables

import ads.model.AdError2

class AdErrorTask(val adView: AdView, val error: AdError2, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> adView.listener?.onStarted(adView, error)
            else -> adView.listener?.onReady(adView, error)
        }
    }
}
