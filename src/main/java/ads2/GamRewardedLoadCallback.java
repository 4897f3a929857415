/*
 * Rewarded load callback that overrides nothing, so load results get the base handling.
 */
package ads2;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class GamRewardedLoadCallback extends RewardedAdLoadCallback {
}
