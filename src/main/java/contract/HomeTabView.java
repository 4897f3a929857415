package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/** Home tab view as its presenter sees it. */
public interface HomeTabView extends DetailsViewContract {
    Context getContext();
}
