/*
 * Hooks a native ad into the Google Mobile Ads mediation flow. When the SDK calls trackViews, the
 * mapper wraps the container's first child in a new NativeAdView. It fills that view's asset slots
 * with views found by key in the clickable or non-clickable maps, then puts the NativeAdView back
 * into the container. nativeAd, nativeCallback and adChoicesView are public fields that trackViews
 * reads as they are at call time.
 */
package app.mediation;

import ads_mobile_sdk.hr1;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.Map;

import app.ads.model.AdChoicesFrame;

/** Maps native ad to Google Mobile Ads UnifiedNativeAdMapper */
@SuppressWarnings("SpellCheckingInspection")
public final class NativeAdMapper extends UnifiedNativeAdMapper {

    public final MediationNativeAdConfiguration configuration;
    public final MediationAdLoadCallback loadCallback;
    public hr1 nativeAd;
    /**
     * Read by NativeAdClickForwarder on each click or impression; while it is null, those events
     * are dropped.
     */
    public MediationNativeAdCallback nativeCallback;
    public AdChoicesFrame adChoicesView;

    public NativeAdMapper(MediationNativeAdConfiguration configuration, MediationAdLoadCallback loadCallback) {
        super();
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Override
    public void trackViews(View containerView, Map clickableAssetViews, Map nonClickableAssetViews) {
        NativeAdView adView;
        // containerView is cast to ViewGroup, so any other View throws; an empty container is only
        // logged and left untouched.
        if (((ViewGroup) containerView).getChildCount() <= 0) {
            Log.e("$GamNativeAd", "containerView child count = 0, cancel trackViews");
        } else {
            adView = new NativeAdView(configuration.getContext());

            // Each asset key is paired with the slot it fills; a key absent from both maps leaves
            // that slot unset.
            View bodyView = NativeAdMapper.findView("3004", clickableAssetViews, nonClickableAssetViews);
            if (bodyView != null) {
                adView.setBodyView(bodyView);
            }

            View iconView = NativeAdMapper.findView("3003", clickableAssetViews, nonClickableAssetViews);
            if (iconView != null) {
                adView.setIconView(iconView);
            }

            View callToActionView = NativeAdMapper.findView("3002", clickableAssetViews, nonClickableAssetViews);
            if (callToActionView != null) {
                adView.setCallToActionView(callToActionView);
            }

            View headlineView = NativeAdMapper.findView("3001", clickableAssetViews, nonClickableAssetViews);
            if (headlineView != null) {
                adView.setHeadlineView(headlineView);
            }

            com.google.android.libraries.ads.mobile.sdk.nativead.MediaView mediaView;
            View mediaTemp = NativeAdMapper.findView("3010", clickableAssetViews, nonClickableAssetViews);

            // A view under the media key that is not a MediaView is ignored, and mediaView stays
            // null. When it is a MediaView, nativeAd must be set, because its media content is
            // read here.
            if (mediaTemp instanceof com.google.android.libraries.ads.mobile.sdk.nativead.MediaView) {
                mediaView = (com.google.android.libraries.ads.mobile.sdk.nativead.MediaView) mediaTemp;
                mediaView.setMediaContent(nativeAd.getMediaContent());
            } else {
                mediaView = null;
            }

            if (adChoicesView != null) {
                adView.setAdChoicesView(adChoicesView);
            }

            View advertiserView = NativeAdMapper.findView("3005", clickableAssetViews, nonClickableAssetViews);
            if (advertiserView != null) {
                adView.setAdvertiserView(advertiserView);
            }

            View star_rating_view = NativeAdMapper.findView("3009", clickableAssetViews, nonClickableAssetViews);
            if (star_rating_view != null) {
                adView.setStarRatingView(star_rating_view);
            }

            View price_view = NativeAdMapper.findView("3007", clickableAssetViews, nonClickableAssetViews);
            if (price_view != null) {
                adView.setPriceView(price_view);
            }

            View store_view = NativeAdMapper.findView("3006", clickableAssetViews, nonClickableAssetViews);
            if (store_view != null) {
                adView.setStoreView(store_view);
            }

            // Only the first child survives, because removeAllViews drops the rest. It also
            // detaches that child before addView, since an Android view that has a parent cannot
            // be added elsewhere.
            View adLabelView = ((ViewGroup) containerView).getChildAt(0);
            ((ViewGroup) containerView).removeAllViews();
            adView.addView(adLabelView);
            // Called after every slot and the first child are in place, and before adView is
            // attached to the container.
            adView.a(
                    nativeAd,
                    mediaView
            );

            ((ViewGroup) containerView).addView(adView);
        }
    }

    public static View findView(String key, Map primarySource, Map secondarySource) {
        // The primary map wins when both maps hold the key, and a key mapped to null there returns
        // null without checking the secondary map.
        if (primarySource.containsKey(key)) {
            return (View) primarySource.get(key);
        }
        if (secondarySource.containsKey(key)) {
            return (View) secondarySource.get(key);
        }
        return null;
    }

}
