/*
 * Connects a shared ad-loader base to one of two banner sources, chosen by adType: 0 takes ads
 * from the DiskCacheStore owner's PreloadCache, and any other value takes them from the
 * GamDynamicNetwork owner's cache. loadAd finds the ad reserved earlier for the NetworkAdUnit,
 * gives it a weak reference to a new callback wrapper, keeps it in adListener and passes its view
 * to the target through i0. release and finish act only on that stored ad, so they do nothing
 * until a loadAd call has succeeded. A missing or wrongly typed reserved ad is reported through
 * the owner's static completion method.
 */
package adapter

import ads.callback.AdInterface
import ads.core.AdLoaderBase
import ads.core.AdParams
import ads.core.AdTarget
import ads.core.AdTargetBase
import ads.core.RequestParamsBase
import ads.dynamic.BannerAd
import ads.dynamic.BannerCallback
import ads.dynamic.GamDynamicNetwork
import ads.tracking.Logger2
import ads.tracking.VisibilitySource
import android.text.TextUtils
import app.adclick.AdError2
import app.ads.banner2.BannerRequestParams
import app.storage2.DiskCacheStore
import compose.lambda.AdState
import io.bidmachine.AdProcessCallback
import io.bidmachine.ContextProvider
import io.bidmachine.ExpirationHandler
import io.bidmachine.NetworkAdUnit
import io.bidmachine.q1_2
import java.lang.ref.WeakReference

class AdLoadWrapper(val owner: Any, val adType: Int) : AdLoaderBase() {

    /**
     * Holds the reserved ad set by loadAd; release and finish cast it back to BannerAdBase or
     * BannerAd depending on adType.
     */
    var adListener: ExpirationHandler.Listener? = null

    /**
     * Only adType 1 returns the stored banner's extras, which are null before a load; every other
     * value, including 0, uses the base implementation.
     */
    override fun getExtras(): Map<*, *>? {
        return when (adType) {
            1 -> {
                (adListener as BannerAd?)?.extras
            }
            else -> {
                super.getExtras()
            }
        }
    }

    override fun loadAd(
        processCallback: ContextProvider,
        adTarget: AdTarget,
        requestParams: RequestParamsBase,
        serverParams: AdParams,
        networkAdUnit: NetworkAdUnit
    ) {
        when (adType) {
            0 -> {
                val callback: AdTargetBase = adTarget as AdTargetBase
                val params: BannerRequestParams = requestParams as BannerRequestParams
                val connectionManager: DiskCacheStore = owner as DiskCacheStore

                // All three values are required and are checked in order, so only the first empty
                // one is reported: with ad_unit_id set and score empty, the error names score and
                // price is never checked.
                val adUnitId = serverParams.getString("ad_unit_id")
                val score = serverParams.getString("score")
                val price = serverParams.getString("price")
                if (TextUtils.isEmpty(adUnitId)) {
                    (callback as AdInterface<*>).reportError(AdError2.missingField("ad_unit_id"))
                } else if (TextUtils.isEmpty(score)) {
                    (callback as AdInterface<*>).reportError(AdError2.missingField("score"))
                } else if (TextUtils.isEmpty(price)) {
                    (callback as AdInterface<*>).reportError(AdError2.missingField("price"))
                } else {
                    // When the store is not dirty, the visibility source is switched to BidMachine
                    // before the cached ad is looked up.
                    if (!connectionManager.dirty) {
                        ((callback as AdInterface<*>).processCallback as AdProcessCallback)
                            .setVisibilitySource(VisibilitySource.BidMachine)
                    }
                    val connection = AudienceNetworkManager(callback)
                    val preloadCache = connectionManager.output as PreloadCache
                    val reserved = preloadCache.find(networkAdUnit)
                    if (reserved == null) {
                        Logger2.log(connectionManager.primary, App(networkAdUnit, 3))
                        DiskCacheStore.completeRequest(
                            connection,
                            null,
                            AdError2.withMessage("Can't find reserved GAMAd by NetworkAdUnit")
                        )
                    } else if (reserved is BannerAdBase) {
                        // A weak reference lets the connection wrapper be collected even while the
                        // cached ad is still held.
                        reserved.listenerRef = WeakReference(connection)
                        adListener = reserved
                        (callback as q1_2).i0((reserved as BannerAdBase).view)
                    } else {
                        DiskCacheStore.completeRequest(
                            connection,
                            reserved,
                            AdError2.withMessage("InternalGAM object has an incompatible ad type")
                        )
                    }
                }
            }
            else -> {
                // Any adType other than 0 takes this path, which uses the network's own cache and
                // a BannerCallback wrapper instead of the DiskCacheStore objects.
                val adTarget: AdTargetBase = adTarget as AdTargetBase
                val requestParams: BannerRequestParams = requestParams as BannerRequestParams
                val bannerCallback = BannerCallback(adTarget)
                val gamNetwork = owner as GamDynamicNetwork
                val reserved = gamNetwork.cache.find(networkAdUnit)
                if (reserved == null) {
                    Logger2.log(gamNetwork.logger, App(networkAdUnit, 5))
                    GamDynamicNetwork.notifyAdResult(
                        bannerCallback,
                        null,
                        AdError2.withMessage("Can't find reserved InternalAd by NetworkAdUnit")
                    )
                } else if (reserved is BannerAd) {
                    reserved.listenerRef = WeakReference(bannerCallback)
                    adListener = reserved
                    // Here the visibility source changes only when the ad unit asks to override
                    // callbacks, unlike the cache branch, which checks the store's dirty flag.
                    if ((reserved as BannerAd).adUnit.overrideCallbacks) {
                        ((adTarget as AdInterface<*>).processCallback as AdProcessCallback)
                            .setVisibilitySource(VisibilitySource.BidMachine)
                    }
                    (adTarget as q1_2).i0((reserved as BannerAd).view)
                } else {
                    GamDynamicNetwork.notifyAdResult(
                        bannerCallback,
                        reserved,
                        AdError2.withMessage("InternalAd object has an incompatible ad type")
                    )
                }
            }
        }
    }

    override fun release() {
        when (adType) {
            0 -> {
                val listener = adListener as BannerAdBase?
                if (listener != null) {
                    val status = listener.status
                    // The destroy flag is true only for a nonzero status whose AdState.rank is at
                    // least 4; a status of 0 passes false without calling rank.
                    listener.destroy(if (status != 0 && AdState.rank(status) >= 4) true else false)
                    // Clearing the reference makes a second release call do nothing.
                    adListener = null
                }
            }
            else -> {
                val listener = adListener as BannerAd?
                if (listener != null) {
                    val status = listener.state
                    listener.destroy(if (status != 0 && AdState.rank(status) >= 4) true else false)
                    adListener = null
                }
            }
        }
    }

    /**
     * Unlike release, finish keeps adListener, so release can still destroy the ad later.
     */
    override fun finish() {
        when (adType) {
            0 -> {
                val listener = adListener as BannerAdBase?
                listener?.finish()
            }
            else -> {
                val listener = adListener as BannerAd?
                listener?.markShown()
            }
        }
    }
}
