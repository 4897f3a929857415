// Stand-in for a HyBid (net.pubnative) SDK class (HyBid is not served here): called members only; no HyBid ad or request runs here.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PNAPIContentInfoView extends FrameLayout {
    public PNAPIContentInfoView(Context context) {
        super(context);
    }

    /** Folds the expanded ad-choices info back to its icon. */
    public void closeLayout() {
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(View.GONE);
    }
}
