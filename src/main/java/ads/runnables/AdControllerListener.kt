/*
 * Forwards an ad controller's load results to an AdView held weakly, or creates instances by name
 * through an AdKeyProvider. Which role works depends on the constructor used, because each method
 * casts adViewRef to one type.
 */
package ads.runnables

import ads.controller.AdController
import ads.model.AdError2
import ads.utils.ResultManager
import com.moloco.sdk.internal.publisher.l0_2
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException
import security.AdKeyProvider
import security.AlgorithmInstanceFactory

class AdControllerListener : AlgorithmInstanceFactory {

    // Either a weak reference to an AdView or an AdKeyProvider, depending on the constructor used
    val adViewRef: Any

    constructor(adView: AdView) {
        this.adViewRef = WeakReference(adView)
    }

    constructor(keyProvider: AdKeyProvider) {
        this.adViewRef = keyProvider
    }

    fun onLoadFailed(adController: AdController, error: AdError2) {
        val ref = adViewRef as WeakReference<*>
        val adView = ref.get() as AdView?
        adView?.let {
            // The listener is told only when loadState.complete accepts the outcome; a view that
            // has already been collected is skipped silently.
            if (it.loadState.complete(false)) {
                l0_2.e(it.tag, "notifyAdFailToLoad - %s", true, error)
                // AdErrorTask kind 1 calls onReady with the error, and AdListenerTask kind 1 below
                // calls onLoaded.
                ResultManager.post(AdErrorTask(it, error, 1))
            }
        }
    }

    fun onLoaded(adController: AdController) {
        val ref = adViewRef as WeakReference<*>
        val adView = ref.get() as AdView?
        adView?.let {
            if (it.loadState.complete(true)) {
                l0_2.e(it.tag, "notifyAdLoaded", false)
                ResultManager.post(AdListenerTask(it, 1))
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getInstance(s: String): Any? {
        // Works only with the AdKeyProvider constructor, since otherwise the cast throws
        // ClassCastException; the name goes to newInstance with a null second argument.
        return (adViewRef as AdKeyProvider).newInstance(s, null)
    }
}
