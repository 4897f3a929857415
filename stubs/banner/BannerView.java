// Stands in for the Google Mobile Ads banner view (play-services-ads is not served): a plain view that never holds a loaded ad.
package banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    /** The response of the loaded ad; none is ever loaded here. */
    public Object getResponseInfo() {
        return null;
    }
}
