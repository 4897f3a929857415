package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The drama details sheet as its presenter sees it.
 */
public interface DetailsView extends DetailsViewContract {
    Context getContext();
}
