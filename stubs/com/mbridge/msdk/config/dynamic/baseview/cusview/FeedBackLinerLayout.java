// Stand-in for Mintegral's feedback row layout (Mintegral is not served): called members only; no Mintegral ad or feedback form is shown here.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class FeedBackLinerLayout extends LinearLayout {
    public FeedBackLinerLayout(Context context) {
        super(context);
    }

    /** A click on one reason row checks that row's radio button. */
    public static void b(FeedBackLinerLayout layout, RadioButton button, View view) {
        button.setChecked(true);
    }
}
