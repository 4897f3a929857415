// Stands in for BidMachine's ad view (BidMachine SDK, not served): a frame holding the ad it made.
package io.bidmachine;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {
    private ViewAd ad;

    public AdView(Context context) {
        super(context);
    }

    public abstract ViewAd createAd(Context context);

    public ViewAd getAd() {
        if (ad == null) {
            ad = createAd(getContext());
        }
        return ad;
    }
}
