// Stand-in for MagicIndicator's host view (net.lucode.hackware.magicindicator, not served): it
// holds the page indicator the app sets and shows it when that indicator is a view.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.indicator.PageIndicator;

public class MagicIndicator extends FrameLayout {
    public PageIndicator pageIndicator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(PageIndicator navigator) {
        if (pageIndicator == navigator) {
            return;
        }
        removeAllViews();
        pageIndicator = navigator;
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
