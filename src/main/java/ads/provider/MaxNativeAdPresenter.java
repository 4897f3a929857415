/*
 * Shows one already loaded AppLovin MAX native ad inside a caller's container. MaxNativeAdProvider
 * or NativeAdLoadListener hands the presenter the ad and its loader through onAdLoaded. renderAd2
 * then checks the show gate and readiness, wires per-impression listeners and extras onto the
 * loader, builds a MaxNativeAdView from a view binder and swaps it into the container.
 * releaseResources is the teardown step: it destroys the ad through its loader and removes the
 * presenter from the TaggedHolder list that matches adLoaded.
 */
package ads.provider;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.BannerAdListener;
import ads3.AdsManager;
import ads3.ListenerRegistry;
import ads3.NativeAdPresenter;
import ads3.TaggedHolder;
import ads4.AdPlatformGate;
import ads5.AdController;
import app.core3.AppLogger;
import app.render.CallbackHolder;
import adtype.AdType;

import you.drama.shorts.R;

public final class MaxNativeAdPresenter extends NativeAdPresenter {
    /**
     * Shared AdsManager singleton; here only its adPlatform is read, as the Application source for
     * the show gate.
     */
    public final AdsManager config;
    public static final AppLogger LOG = new AppLogger("MaxNativeAdPresenter");

    public MaxNativeAdPresenter() {
        this.config = AdsManager.getInstance();
    }

    @Override
    public final boolean isReady() {
        // Both the ad (adObject) and its loader (adExtra) must be set; renderAd2 casts them to
        // MaxAd and MaxNativeAdLoader, so any other type stored there would throw
        // ClassCastException.
        return (this.adObject == null || this.adExtra == null) ? false : true;
    }

    @Override
    public final void renderAd2(ViewGroup viewGroup, androidx.media3.exoplayer.trackselection.b_2 layoutSpec, String str, BannerAdListener bannerAdListener) {
        AdPlatformGate delegatingAdapter = this.config.adPlatform;
        boolean z = this.adLoaded;
        AdType adType = AdType.FullScreenNative;
        AdType adType2 = AdType.Native;
        // adLoaded picks the type reported to the gate and to listeners: true gives
        // FullScreenNative, false gives Native.
        AdType adType3 = z ? adType : adType2;
        Application application = (Application) delegatingAdapter.target;
        // Gate failure and unreadiness both end in onAdFailed with no change to the view, so the
        // container keeps whatever it showed before.
        if (!AdController.canShowAd(application, adType3, str)) {
            LOG.debug("Skip showAd, should not show");
            bannerAdListener.onAdFailed();
            return;
        }
        if (!isReady()) {
            LOG.error("Native Ad is not ready, fail to show", null);
            bannerAdListener.onAdFailed();
            return;
        }
        // requestId serves as the impression id; it goes to the click and revenue listeners and
        // into the local extras, so their events can be matched to this render.
        String str2 = this.requestId;
        ((MaxNativeAdLoader) this.adExtra).setNativeAdListener(new NativeAdClickListener(this, str, str2));
        ((MaxNativeAdLoader) this.adExtra).setRevenueListener(new androidx.fragment.app.e_2(7, this, viewGroup, str, str2));
        ((MaxNativeAdLoader) this.adExtra).setLocalExtraParameter("scene", str);
        ((MaxNativeAdLoader) this.adExtra).setLocalExtraParameter("impression_id", str2);
        Context context = viewGroup.getContext();
        // The binder maps the ad's title, body, icon, media, options and call-to-action onto fixed
        // view ids inside the layout taken from layoutSpec.a.
        MaxNativeAdViewBinder build = new MaxNativeAdViewBinder.Builder(layoutSpec.a).setTitleTextViewId(R.id.tv_title).setBodyTextViewId(R.id.tv_body).setIconImageViewId(R.id.iv_icon).setMediaContentViewGroupId(R.id.v_mediaViewContainer).setOptionsContentViewGroupId(R.id.v_options).setCallToActionButtonId(R.id.btn_cta).build();
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(build, context);
        ((MaxNativeAdLoader) this.adExtra).render(maxNativeAdView, (MaxAd) this.adObject);
        // Old children are removed first, so repeated renders into the same container do not stack
        // views.
        viewGroup.removeAllViews();
        // The new view copies the container's own width and height params; a container that has no
        // LayoutParams yet would throw NullPointerException here.
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        viewGroup.addView(maxNativeAdView, new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height));
        bannerAdListener.onAdShowed();
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdLoadFailed(this.adLoaded ? adType : adType2, new CallbackHolder(false, str, str2, null));
            }
        }
    }

    @Override
    public final void releaseResources() {
        Object obj = this.adExtra;
        if (obj != null) {
            ((MaxNativeAdLoader) obj).destroy((MaxAd) this.adObject);
        }
        TaggedHolder taggedHolder = TaggedHolder.getInstance();
        // The list is chosen by the same adLoaded flag used for the ad type: secondary when it is
        // true, primary otherwise.
        if (this.adLoaded) {
            taggedHolder.secondary.remove(this);
        } else {
            taggedHolder.primary.remove(this);
        }
    }
}
