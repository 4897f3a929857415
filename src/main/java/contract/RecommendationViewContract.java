package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The recommendation shown after the last episode, as its presenter sees it.
 */
public interface RecommendationViewContract extends DetailsViewContract {
    Context getContext();
}
