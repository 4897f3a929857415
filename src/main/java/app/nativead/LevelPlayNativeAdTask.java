/*
 * Defers a call on a LevelPlay native ad to whoever runs this Runnable, keeping the ad, its AdInfo
 * and a type code fixed at construction so the call can be posted to another thread or queue and
 * made later.
 */
package app.nativead;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class LevelPlayNativeAdTask implements Runnable {
    public final int type;
    public final LevelPlayNativeAd ad;
    public final AdInfo info;

    public LevelPlayNativeAdTask(LevelPlayNativeAd ad, AdInfo info, int type) {
        this.type = type;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public void run() {
        // Type 0 calls d with the stored ad and info; every other value, negatives included, falls
        // through to f.
        switch (this.type) {
            case 0:
                LevelPlayNativeAd.d(this.ad, this.info);
                return;
            default:
                LevelPlayNativeAd.f(this.ad, this.info);
                return;
        }
    }
}
