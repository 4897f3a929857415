/*
 * Builds a banner for a parent view. createBannerPresenter runs a chain of guards: SDK
 * initialized, ad config present, ad unit id resolved, platform allows loading, and the controller
 * allows the "B_Test" scene. Any failed guard calls ActivityTrackerBase.onBannerUnavailable and
 * returns null. When all pass, it creates the banner view, wraps it in AdsCallbackWrapperB and
 * returns that wrapper at once, leaving the remaining setup to a task posted to the parent.
 */
package admob.adapter

import app.ads3.MobileAdsInitializer
import adtype.AdType
import ads3.AdViewLifecycle
import ads3.AdsManager
import ads3.BannerAdPresenterFactory
import ads4.ActivityTrackerBase
import ads5.AdController
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.core3.AppLogger
import app.holder.AdsCallbackWrapperB
import com.applovin.impl.mediation.m_2
import java.util.UUID

class AdmobBannerAdProvider(
    context: Context,
) : BannerAdPresenterFactory {

    companion object {
        @JvmField
        val logger: AppLogger = AppLogger("AdmobBannerAdProvider")
    }

    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val config = AdsManager.getInstance()

    @JvmField
    var requestId = UUID.randomUUID().toString()

    override fun createBannerPresenter(
        context: Context,
        parent: ViewGroup,
        length: ActivityTrackerBase,
    ): AdViewLifecycle? {
        if (!MobileAdsInitializer.isInitialized) {
            logger.debug("MobileAds is not initialized yet, skip showing banner")
            ActivityTrackerBase.onBannerUnavailable()
            return null
        }

        val adConfig = config.adConfig
        if (adConfig == null) {
            ActivityTrackerBase.onBannerUnavailable()
            return null
        }

        var adUnitId: String? = null

        // The "B_Test" mapping wins; a missing map, a missing key or an empty value falls back to
        // bannerAdUnitId before AdmobUtils resolves the final id.
        val bannerSceneToAdUnit = adConfig.bannerAdSceneToAdUnit
        var scene: String? = null
        if (bannerSceneToAdUnit != null && bannerSceneToAdUnit.containsKey("B_Test")) {
            scene = bannerSceneToAdUnit["B_Test"]
        }

        if (TextUtils.isEmpty(scene)) {
            // fallback to default banner ad unit id
            scene = adConfig.bannerAdUnitId
        }

        adUnitId = AdmobUtils.getAdUnitId(AdType.Banner, scene)

        if (TextUtils.isEmpty(adUnitId)) {
            logger.debug("BannerAdUnitId is empty, do not load")
            ActivityTrackerBase.onBannerUnavailable()
            return null
        }

        if (!config.adPlatform.canLoadAd()) {
            logger.debug("Skip showAd, should not load")
            ActivityTrackerBase.onBannerUnavailable()
            return null
        }

        val type = AdType.Banner
        val canShowAd = AdController.canShowAd(
            config.adPlatform.target as Application,
            type,
            "B_Test"
        )
        if (!canShowAd) {
            logger.debug("Skip showAd, should not show")
            ActivityTrackerBase.onBannerUnavailable()
            return null
        }

        val bannerAdView = yj.b_2(context)
        val result = AdsCallbackWrapperB(bannerAdView, 23)
        // post queues the m_2 task on the parent's message queue, so it runs only after this
        // method has returned the wrapper.
        parent.post(
            m_2(
                this,
                parent,
                bannerAdView,
                context,
                length,
                adUnitId,
                5
            )
        )
        return result
    }

}
