package app.holder;

import ads3.AdViewLifecycle;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Holds one value for the use its kind names; kind 28 is the event posted when the app comes to
 * the foreground, with the activity then on screen; kinds 8 and 23 are banner presenters over a
 * MaxAdView and a GMA banner view.
 */
public class AdsCallbackWrapperB implements AdViewLifecycle {
    public final Object value;
    public final int kind;

    public AdsCallbackWrapperB(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void pause() {
        if (kind == 8) {
            ((MaxAdView) value).stopAutoRefresh();
        } else if (kind == 23) {
            ((yj.b_2) value).pause();
        }
    }

    @Override
    public void resume() {
        if (kind == 8) {
            ((MaxAdView) value).startAutoRefresh();
        } else if (kind == 23) {
            ((yj.b_2) value).resume();
        }
    }

    @Override
    public void destroy() {
        if (kind == 8) {
            ((MaxAdView) value).destroy();
        } else if (kind == 23) {
            ((yj.b_2) value).destroy();
        }
    }
}
