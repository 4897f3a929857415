package app.adcallbacks;

import android.view.View;

import ads5.AdCallback;
import app.carousel.PageChangeDispatcher;
import app.drama.feed.ViewPagerForYouFragment;

/**
 * The For You interstitial shown on a page change has closed: the page that was selected is
 * handled now, if the fragment still has the view it had when the ad was asked for.
 */
public final class InterstitialClosedCallback implements AdCallback {
    public final PageChangeDispatcher dispatcher;
    public final View view;
    public final int position;

    public InterstitialClosedCallback(PageChangeDispatcher dispatcher, View view, int position) {
        this.dispatcher = dispatcher;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onDismissed() {
        ViewPagerForYouFragment fragment = (ViewPagerForYouFragment) dispatcher.target;
        fragment.adShown = false;
        if (fragment.getView() == view) {
            fragment.onPageSelected(position);
        }
    }
}
