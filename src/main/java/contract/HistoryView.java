package contract;

import android.content.Context;

import java.util.ArrayList;

import app.base.mvp.DetailsViewContract;

/** Watch-history screen as its presenter sees it. */
public interface HistoryView extends DetailsViewContract {
    void onHistoryLoaded(ArrayList items);

    void onHistoryEmpty();

    void onHistoryCleared();

    Context getContext();
}
