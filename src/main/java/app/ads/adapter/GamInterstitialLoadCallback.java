/*
 * Load callback for Ad Manager interstitials that keeps every inherited method unchanged.
 */
package app.ads.adapter;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
}
