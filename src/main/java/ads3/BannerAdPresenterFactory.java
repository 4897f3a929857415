package ads3;

import android.content.Context;
import android.view.ViewGroup;

import ads4.ActivityTrackerBase;

/**
 * Factory for creating banner ad presenters
 */
public interface BannerAdPresenterFactory {

    /**
     * AdsManager calls this only once initialized, with a banner unit ID set and the ad platform
     * allowing banners.
     */
    AdViewLifecycle createBannerPresenter(Context context, ViewGroup parent, ActivityTrackerBase tracker);
}
