// Stands in for the GMA next-gen SDK's native ad (ads_mobile_sdk, not served): its assets and event callback. Ad loads get no fill, so none is made by the SDK.
package gk;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class e_2 extends app.ads.banner.BannerLoader {
    public String headline;
    public String body;
    public String callToAction;
    public Image icon;
    public Double starRating;
    public String price;
    public String store;
    public Object adEventCallback;
    public boolean destroyed;

    public e_2(Context context) {
        super(context);
    }

    public void setAdEventCallback(Object callback) {
        this.adEventCallback = callback;
    }

    @Override
    public void destroy() {
        destroyed = true;
        adEventCallback = null;
    }

    /** An image asset. */
    public static final class Image {
        public final Drawable a;

        public Image(Drawable drawable) {
            this.a = drawable;
        }
    }
}
