package app.indicator;

import android.content.Context;

import app.indicatorview.DotsIndicator;

/**
 * The navigator a carousel sets on its MagicIndicator: the dots indicator, fed by a slider adapter.
 */
public class IndicatorNavigator extends DotsIndicator {
    public IndicatorNavigator(Context context) {
        super(context);
    }
}
