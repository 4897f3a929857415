/*
 * Rewarded load callback with no overrides; load results reach only the default methods.
 */
package ads.admob;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
}
