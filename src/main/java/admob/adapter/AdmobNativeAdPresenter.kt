/*
 * Renders one loaded native ad into a caller's container. The ad is held in adObject, and adLoaded
 * picks between the full-screen and the regular native variant for the show check, the ad unit
 * lookup and the TaggedHolder list the presenter is removed from on release. renderAd2 must run on
 * the main thread and re-posts itself there when called from elsewhere. It then checks policy and
 * readiness, attaches the event callback, binds the ad's assets into a newly inflated NativeAdView
 * and replaces the container's children with it.
 */
package admob.adapter

import adtype.AdType
import ads3.AdsManager
import ads3.BannerAdListener
import ads3.NativeAdPresenter
import ads3.TaggedHolder
import ads5.AdController
import android.app.Application
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.exoplayer.trackselection.b_2
import app.core3.AppContextHolder
import app.core3.AppLogger
import com.applovin.impl.z8_2
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import you.drama.shorts.R

class AdmobNativeAdPresenter : NativeAdPresenter() {

    companion object {
        @JvmField
        val logger: AppLogger =
            AppLogger("AdmobNativeAdPresenter")
    }

    @JvmField
    val adsManager: AdsManager = AdsManager.getInstance()

    override fun isReady(): Boolean = adObject != null

    /**
     * Destroys the held ad first; the holder list chosen by adLoaded must match the list the
     * presenter was added to, or the presenter stays in the other list.
     */
    override fun releaseResources() {
        val na = adObject
        if (na != null) {
            (na as gk.e_2).destroy()
        }

        // drop this presenter from the holder's stack
        val holder = TaggedHolder.getInstance()

        if (adLoaded) {
            holder.secondary.remove(this)
        } else {
            holder.primary.remove(this)
        }
    }

    override fun renderAd2(
        container: ViewGroup,
        adLayout: b_2,
        scene: String?,
        callback: BannerAdListener,
    ) {
        // should be the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // move to the main thread
            val showNativeFunc = z8_2(
                this,
                container,
                adLayout,
                scene,
                callback,
                14
            )

            // z8_2 captures the same arguments, and the early return keeps this call from also
            // rendering on the wrong thread.
            AppContextHolder.runOnUiThread(showNativeFunc)
            return
        }

        val adPlatform = adsManager.adPlatform
        val type = if (adLoaded) AdType.FullScreenNative else AdType.Native
        val canShowAd = AdController.canShowAd(
            adPlatform.application as Application,
            type,
            scene
        )
        // Either failed guard reports onAdFailed and leaves the container untouched.
        if (!canShowAd) {
            logger.debug("Skip showAd, should not show")
            callback.onAdFailed()
            return
        }

        if (!isReady()) {
            val errorMsg = "Native Ad is not ready, fail to show"
            logger.error(errorMsg, null)
            callback.onAdFailed()
            return
        }

        val reqId = requestId
        val nativeAd = adObject as gk.e_2
        val detailedType = if (adLoaded) AdType.FullScreenNative else AdType.Native
        AdmobUtils.getAdUnitId(
            detailedType,
            if (adLoaded) adsManager.adConfig!!.fullScreenNativeAdUnitId else adsManager.adConfig!!.nativeAdUnitId
        )

        nativeAd.setAdEventCallback(
            BannerAdCallback(
                this,
                nativeAd,
                detailedType,
                scene,
                callback,
                container,
                reqId
            )
        )

        val src = container.context
        // Inflate a layout and add it to the parent ViewGroup.
        val inflater = LayoutInflater.from(src)

        val context = container.context
        val adView = NativeAdView(context)

        val inflatedView =
            inflater.inflate(adLayout.a, adView)

        // mediaView
        var mediaView: MediaView? = null
        // The media view is created only when the layout has a v_mediaViewContainer; otherwise
        // null is passed on to adView.a.
        val mediaViewContainer = inflatedView.findViewById<ViewGroup>(R.id.v_mediaViewContainer)
        if (mediaViewContainer != null) {
            val context = container.context
            mediaView = MediaView(context)
            mediaViewContainer.addView(mediaView)
        }

        val icon = nativeAd.icon
        // iv_icon is looked up and registered only when the ad has an icon, so an ad without an
        // icon never touches that view.
        if (icon != null) {
            val iconView = inflatedView.findViewById<ImageView>(R.id.iv_icon)
            iconView.setImageDrawable(icon.a)
            adView.setIconView(iconView)
        }

        // find the views in the inflated view and populate with the respective asset data
        val titleView = inflatedView.findViewById<TextView>(R.id.tv_title)
        titleView.text = nativeAd.headline
        adView.setHeadlineView(titleView)

        val bodyView = inflatedView.findViewById<TextView>(R.id.tv_body)
        var body = nativeAd.body
        body = if (body == null) "" else body
        // An empty body is rebuilt from other assets: rating 4.5, price "Free" and store "Shop"
        // give "⭐ 4.5 Free Shop". A null rating or one of exactly 4.0 adds nothing, so with only a
        // store the body is just the store name.
        if (TextUtils.isEmpty(body)) {
            val starRating = nativeAd.starRating
            if (starRating != null && starRating > 4.0) {
                // show the rating only if it is above 4 stars
                body = "⭐ " + starRating + " "
            }

            if (!TextUtils.isEmpty(nativeAd.price)) {
                body += nativeAd.price + " "
            }

            if (!TextUtils.isEmpty(nativeAd.store)) {
                body += nativeAd.store
            }
        }
        bodyView.text = body
        adView.setBodyView(bodyView)

        val callToActionView: Button = inflatedView.findViewById(R.id.btn_cta)
        callToActionView.text = nativeAd.callToAction
        adView.setCallToActionView(callToActionView)

        adView.a(nativeAd, mediaView)

        // Old children are cleared first so repeated renders do not stack ads; the new view takes
        // the container's own width and height, so MATCH_PARENT or fixed sizes carry over.
        container.removeAllViews()
        val lp = container.layoutParams
        val w = lp.width
        val h = lp.height
        container.addView(adView, ViewGroup.LayoutParams(w, h))

        callback.onAdShowed()
    }

}
