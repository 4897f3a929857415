package app.drama.contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The For You pager (ViewPagerForYouFragment) as its presenter sees it.
 */
public interface ForYouView2 extends DetailsViewContract {
    Context getContext();
}
