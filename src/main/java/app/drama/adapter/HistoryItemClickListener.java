/*
 * Handles clicks on both the delete button and the whole row of a history entry, chosen by type.
 * Type 0 forwards the drama id to the history presenter as background task 9. Any other type opens
 * the drama through AppUtils.playSelectedDrama with the source tag history.
 */
package app.drama.adapter;

import android.view.View;

import com.telterel.activities.DRHistoryActivity;
import com.telterel.presenters.DRHistoryPresenter;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import adapter.TaskRunner;
import app.content.model.ContentItem;
import app.core3.ThreadPools;
import contract.HistoryView;
import app.util3.AppUtils;
import app.ui.events.HistoryActivityListener;

public final class HistoryItemClickListener implements View.OnClickListener {

    /**
     * 0 for the delete button; any other value (1 from the row) plays the drama.
     */
    public final int type;
    public final DramaHistoryAdapter adapter;
    public final ContentItem drama;

    public HistoryItemClickListener(DramaHistoryAdapter adapter, ContentItem drama, int type) {
        this.type = type;
        this.adapter = adapter;
        this.drama = drama;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                // Does nothing when no presenter is set or its view is detached. Task 9 runs on
                // ThreadPools.mediumExecutor, off the UI thread.
                HistoryActivityListener presenter = adapter.presenter;
                if (presenter != null) {
                    String dramaId = drama.getId();
                    PresentableBaseActivity hostActivity = presenter.activity;
                    // The presenter is reached through the host activity, and its view is then
                    // cast to DRHistoryActivity.
                    DRHistoryPresenter historyPresenter = (DRHistoryPresenter) hostActivity.presenter.H();
                    HistoryView historyView = historyPresenter.view;
                    if (historyView != null) {
                        DRHistoryActivity activity = (DRHistoryActivity) historyView;
                        ThreadPools.mediumExecutor.execute(new TaskRunner(historyPresenter, activity, dramaId, 9));
                    }
                }
                break;
            default:
                // The drama bound to this row is passed along with the adapter's history activity.
                AppUtils.playSelectedDrama(adapter.activity, drama, "history");
                break;
        }
    }
}
