package adapters;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load callback for GAM rewarded ads.
 */
public final class GamRewardedLoadCallback extends RewardedAdLoadCallback {
}
