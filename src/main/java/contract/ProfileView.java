package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/** Profile tab view as its presenter sees it. */
public interface ProfileView extends DetailsViewContract {
    Context getContext();
}
