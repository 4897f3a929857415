package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The "guess you like" page as its presenter sees it.
 */
public interface GuessYouLikeView extends DetailsViewContract {
    Context getContext();
}
