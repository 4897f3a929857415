/*
 * Clears the watch history in two steps. onViewCallback opens a delete confirmation dialog and
 * passes a fresh listener for the same activity as the dialog's result handler; m then receives
 * the result bundle. Only when bundle_key_delete_confirmed is true does m queue a HistoryTask with
 * selector 1 on the medium thread pool, using the presenter and its attached view.
 */
package app.ui.events;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.h1_2;

import com.telterel.activities.DRHistoryActivity;
import com.telterel.presenters.DRHistoryPresenter;
import contract.HistoryView;
import contract.HistoryPresenter;
import app.core3.ThreadPools;
import drama.ui.DramaUiUtils;
import app.task2.HistoryTask;
import app.drama.ui.ViewCallback;

import you.drama.shorts.R;

public final class HistoryActivityListener implements ViewCallback, h1_2 {

    public final DRHistoryActivity activity;

    public HistoryActivityListener(DRHistoryActivity dramaHistoryActivity) {
        this.activity = dramaHistoryActivity;
    }

    @Override
    public void onViewCallback(View view) {
        int i = DRHistoryActivity.DEFAULT_VALUE;
        DRHistoryActivity dramaHistoryActivity = this.activity;
        // A new instance, not this one, is handed to the dialog, so the result arrives at m on
        // that instance, which refers to the same activity.
        DramaUiUtils.showDeleteConfirmDialog(dramaHistoryActivity, dramaHistoryActivity.getString(R.string.dr_remove_all_shorts_history_title), dramaHistoryActivity.getString(R.string.dr_remove_all_shorts_history_content), new HistoryActivityListener(dramaHistoryActivity));
    }

    @Override
    public void m(Bundle bundle, String str) {
        int i = DRHistoryActivity.DEFAULT_VALUE;
        // A missing key reads as false, so nothing is queued unless the flag was explicitly set to
        // true.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            DRHistoryPresenter dramaHistoryPresenter = (DRHistoryPresenter) ((HistoryPresenter) this.activity.presenter.getPresenter());
            HistoryView historyView = dramaHistoryPresenter.view;
            // If the presenter holds no view, nothing is queued and no error is raised.
            if (historyView != null) {
                DRHistoryActivity dramaHistoryActivity = (DRHistoryActivity) historyView;
                HistoryTask historyTask = new HistoryTask(dramaHistoryPresenter, dramaHistoryActivity, 1);
                ThreadPools.mediumExecutor.execute(historyTask);
            }
        }
    }
}
