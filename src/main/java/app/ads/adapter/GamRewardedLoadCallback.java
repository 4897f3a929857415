/*
 * Load callback for rewarded ads that keeps every inherited method unchanged.
 */
package app.ads.adapter;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class GamRewardedLoadCallback extends RewardedAdLoadCallback {
}
