/*
 * Interstitial load callback that overrides nothing, so load results get the base handling.
 */
package ads2;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
}
