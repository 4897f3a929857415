package app.drama.contract;

import android.content.Context;

import contract.ForYouView;

/**
 * The For You pager (ViewPagerForYouFragment) as its presenter sees it.
 */
public interface ForYouView2 extends ForYouView {
    Context getContext();
}
