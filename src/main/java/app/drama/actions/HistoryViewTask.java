/*
 * Applies the result of a history action to the history screen on the main thread, branching on
 * the mode it was posted with. Every branch first reads the presenter's view and does nothing if
 * it is null, which covers a screen closed before the task ran. Mode 0 reports a load failure and
 * closes the activity. Mode 1 asks the presenter to load history again. Any other mode resets the
 * list after all history was deleted.
 */
package app.drama.actions;

import android.widget.Toast;

import com.telterel.activities.DRHistoryActivity;
import com.telterel.presenters.DRHistoryPresenter;

import ed.LayoutMode;

import jd.HistoryAdapter;

import kd.HistoryView;

import qs.ConfigHolder;

import t9.AdConfig;

import u9.AdFormat;

import you.drama.shorts.R;

public final class HistoryViewTask implements Runnable {

    public final int mode;
    public final DRHistoryPresenter presenter;

    public HistoryViewTask(DRHistoryPresenter p1, int i) {
        mode = i;
        presenter = p1;
    }


    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The view is cast to DRHistoryActivity, so each branch assumes that activity
                // is the presenter's view.
                HistoryView view = presenter.view;
                if (view != null) {
                    DRHistoryActivity activity = (DRHistoryActivity) view;
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast makeText = Toast.makeText(activity, R.string.load_failed_desc, 0);
                    makeText.show();
                    activity.finish();
                    return;
                } else {
                    return;
                }

            case 1:
                HistoryView view1 = presenter.view;
                if (view1 != null) {
                    ((DRHistoryPresenter) ((DRHistoryActivity) view1).presenterProvider.getPresenter()).loadHistory();
                    return;
                } else {
                    return;
                }
            default:
                HistoryView view2 = presenter.view;
                if (view2 != null) {
                    DRHistoryActivity activity = (DRHistoryActivity) view2;
                    ConfigHolder configure = activity.configView.getConfigure();
                    configure.setState(0);
                    configure.apply();
                    HistoryAdapter historyAdapter = activity.adapter;
                    boolean m = AdConfig.getInstance().isEnabled(AdFormat.Native, "N_History");

                    // Clearing items before notifyDataSetChanged lets the adapter redraw empty.
                    historyAdapter.items = null ;
                    historyAdapter.layoutMode = LayoutMode.VERTICAL;

                    // The native ad slots are set up again only when the N_History native
                    // placement is enabled; otherwise the start position and interval are set to
                    // -1 and 0.
                    if(m){
                        historyAdapter.enableNativeAds(2, 6, "N_History");
                    }else{
                        historyAdapter.adStartPosition = -1;
                        historyAdapter.adInterval = 0;
                    }


                    historyAdapter.notifyDataSetChanged();
                    // 0 is View.VISIBLE and 8 is View.GONE, so the empty state replaces the list.
                    activity.emptyView.setVisibility(0);
                    activity.listView.setVisibility(8);
                    Toast.makeText(activity, R.string.dr_removed_all_history, 0).show();
                    return;
                } else {
                    return;
                }
        }
    }
}
