/*
 * Applies history results to the screen on the UI thread; type 0 reports a load failure and closes
 * the activity, 1 reloads the history, and any other value shows the emptied screen after a
 * clear-all. Each branch reads presenter.view and does nothing when it is null, so a task posted
 * after the view detached has no effect. Where the view is used, it is cast to DRHistoryActivity,
 * so every branch relies on the view being that activity.
 */
package app.task2;

import android.view.View;
import android.widget.Toast;

import adtype.AdType;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.drama.adapter.DramaHistoryAdapter;
import app.drama.ui.TitleBarController;
import contract.HistoryView;

import ads3.AdsManager;

import com.telterel.activities.DRHistoryActivity;
import com.telterel.presenters.DRHistoryPresenter;

import you.drama.shorts.R;

public final class HistoryUiTask implements Runnable {
    public final DRHistoryPresenter presenter;
    /**
     * 0 selects the failure branch and 1 the reload. HistoryTask posts 2 after clearing, and 2
     * lands in the default branch.
     */
    public final int type;

    public HistoryUiTask(DRHistoryPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                {
                    final DRHistoryPresenter presenter = this.presenter;
                    final AppLogger logger = DRHistoryPresenter.logger;
                    final HistoryView view = presenter.view;
                    if (view != null) {
                        final DRHistoryActivity activity = (DRHistoryActivity) view;
                        // The title bar is reset with menu icon resource 0 so it matches an empty
                        // history.
                        final TitleBarController controller = activity.titleBar.getConfigure();
                        controller.setMenuIconRes(0);
                        controller.resetTitleBar();
                        final DramaHistoryAdapter adapter = (DramaHistoryAdapter) activity.historyList.getAdapter();
                        final AdsManager adsManager = AdsManager.getInstance();
                        // The native-ad check for placement "N_History" decides which ad layout
                        // the emptied adapter gets before it is redrawn.
                        final boolean adReady = adsManager.isAdReady(AdType.Native, "N_History");
                        adapter.dramas = null;
                        adapter.displayMode = Orientation.VERTICAL;
                        // A ready ad is configured with the arguments 2 and 6 for that placement.
                        // Otherwise the adapter's first ad position is set to -1 and its frequency
                        // to 0.
                        if (adReady) {
                            adapter.configureAds(2, 6, "N_History");
                        } else {
                            adapter.firstAdPosition = -1;
                            adapter.adFrequency = 0;
                        }
                        // All adapter fields, including the nulled dramas and vertical mode, are
                        // set before this single redraw.
                        adapter.notifyDataSetChanged();
                        // The empty view replaces the list.
                        activity.emptyText.setVisibility(View.VISIBLE);
                        activity.historyList.setVisibility(View.GONE);
                        Toast.makeText(activity, R.string.dr_removed_all_history, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 1:
                {
                    final DRHistoryPresenter presenter = this.presenter;
                    final AppLogger logger = DRHistoryPresenter.logger;
                    final HistoryView view = presenter.view;
                    // The reload goes through the presenter the activity exposes via getPresenter,
                    // cast to DRHistoryPresenter, rather than through the presenter field of this
                    // task.
                    if (view != null) {
                        ((DRHistoryPresenter)
                                        ((DRHistoryActivity) view)
                                                .presenter.getPresenter())
                                .loadHistory();
                    }
                }
                break;

            case 0:
                {
                    final DRHistoryPresenter presenter = this.presenter;
                    final AppLogger logger = DRHistoryPresenter.logger;
                    final HistoryView view = presenter.view;
                    if (view != null) {
                        final DRHistoryActivity activity = (DRHistoryActivity) view;
                        // The toast is shown before finish, using the activity as its Context.
                        Toast.makeText(activity, R.string.load_failed_desc, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
                break;
        }
    }
}
