/*
 * Receives banner load and interaction events and turns each one into work queued through
 * AppContextHolder.execute. Each task is given the ad type, ad unit id, placement, container and
 * listeners captured when the callback was built.
 */
package admob.adapter;

import android.view.ViewGroup;

import adapter.TaskRunner;


import banner.BannerAdListener;
import app.ads.banner.BannerLoader;

import app.core3.AppContextHolder;

import mobileads.AdError2;

import adtype.AdType;

import app.task2.TaggedRunnable;

/** Callback implementation for banner ad load and interaction events. */
public final class BannerAdCallback implements BannerAdListener
{

    public final AdmobNativeAdPresenter provider;
    public final BannerLoader listener;
    public final AdType adType;
    public final String adUnitId;
    public final ads3.BannerAdListener adViewHolder;
    public final ViewGroup container;
    public final String placement;

    public BannerAdCallback(AdmobNativeAdPresenter provider, BannerLoader listener,
                            AdType adType, String adUnitId, ads3.BannerAdListener adViewHolder,
                            ViewGroup container, String placement)
    {
        this.provider = provider;
        this.listener = listener;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.adViewHolder = adViewHolder;
        this.container = container;
        this.placement = placement;
    }

    @Override
    public void onAdFailed(AdError2 adError)
    {
        // The failure task receives the error together with the container, loader, ad unit id,
        // placement and view holder.
        AppContextHolder.execute(new com.applovin.impl.mediation.m_2(this, container, listener, adError, adUnitId, placement, adViewHolder));
    }

    @Override
    public void onAdClicked()
    {
        // Click and impression tasks get the ad type, ad unit id and view holder; only the
        // impression task also gets the loader.
        AppContextHolder.execute(new TaskRunner(this, adType, adUnitId, adViewHolder));
    }

    @Override
    public void onAdImpression()
    {
        AppContextHolder.execute(new TaggedRunnable(this, listener, adType, adUnitId, adViewHolder));
    }
}
