package contract;

import android.content.Context;

import java.util.ArrayList;

import app.base.mvp.DetailsViewContract;

/** Profile tab view as its presenter sees it. */
public interface ProfileView extends DetailsViewContract {
    Context getContext();

    /** Shows the recent dramas of the history strip; an empty list hides it. */
    void updateHistory(ArrayList list);
}
