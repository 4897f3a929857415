package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * A For You player page as its presenter sees it.
 */
public interface ForYouView extends DetailsViewContract {
    Context getContext();
}
