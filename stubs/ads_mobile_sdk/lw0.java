// Stands in for the GMA next-gen SDK's ad web view (ads_mobile_sdk, not served); nothing creates one without the SDK.
package ads_mobile_sdk;

import android.content.Context;
import android.webkit.WebView;

public class lw0 extends WebView {
    public lw0(Context context) {
        super(context);
    }
}
