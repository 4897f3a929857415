// Stands in for AppLovin MAX's full-screen ad base (AppLovin SDK, not served): loads answer no fill, so nothing is ever ready to show.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.NoFill;

/**
 * Unlike MAX, which requests an ad, loadAd here always posts no fill, isReady is always false,
 * showAd only logs and the extra parameters are stored unread.
 */
abstract class FullscreenAd {
    final String adUnitId;
    final Context context;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;

    FullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        NoFill.report(listener, adUnitId);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        Log.w("AppLovinSdk", "Attempting to show ad before it is ready: " + adUnitId);
    }

    public void showAd(String placement) {
        showAd();
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
