package adapters;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Load callback for GAM interstitial ads.
 */
public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
}
