/*
 * Interstitial load callback with no overrides; load results reach only the default methods.
 */
package ads.admob;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
}
