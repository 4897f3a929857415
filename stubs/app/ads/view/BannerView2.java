// Stands in for the GMA next-gen SDK's banner view (ads_mobile_sdk, not served): an empty frame, as no banner is ever filled.
package app.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView2 extends FrameLayout {
    public BannerView2(Context context) {
        super(context);
    }
}
