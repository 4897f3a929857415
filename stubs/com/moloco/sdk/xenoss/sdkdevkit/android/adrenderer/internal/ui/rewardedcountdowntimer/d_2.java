// Stands in for the Moloco SDK's rewarded countdown timer view factory (Moloco SDK, not served); kind picks the timer.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer;

public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
