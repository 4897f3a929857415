package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/** The shorts list as its view-pager presenter (ViewPagerShortsPresenter) sees it. */
public interface ShortsView extends DetailsViewContract {
    Context getContext();
}
