package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The exit-confirmation dialog as its presenter sees it.
 */
public interface ExitView extends DetailsViewContract {
    Context getContext();
}
