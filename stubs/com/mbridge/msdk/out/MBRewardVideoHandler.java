// Stand-in for Mintegral's rewarded video handler (Mintegral is not served): keeps the listener; no video ever loads.
package com.mbridge.msdk.out;

import app.reward.RewardListener;

public final class MBRewardVideoHandler {
    private RewardListener listener;

    public void setRewardVideoListener(RewardListener listener) {
        this.listener = listener;
    }
}
