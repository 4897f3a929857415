/*
 * Shows the toast for a favorite write made by PlayFavoriteTask: code 0 gives the removed message
 * and any other code gives the added message. It changes no icon.
 */
package app.drama.task;

import android.content.Context;
import android.widget.Toast;

import app.core3.AppLogger;
import contract.DramaPlayView;

import com.cytevel.ui.presenters.DramaPlayPresenter;

import you.drama.shorts.R;

public final class PlayFavoriteToastTask implements Runnable {
    public final int action;
    public final DramaPlayPresenter presenter;

    public PlayFavoriteToastTask(DramaPlayPresenter dramaPlayPresenter, int action) {
        this.action = action;
        this.presenter = dramaPlayPresenter;
    }

    @Override
    public final void run() {
        int i = action;
        DramaPlayPresenter callbackHost = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaPlayPresenter.logger;
                // The presenter's view is read when the task runs, and if it is null by then the
                // toast is skipped. A non-null view is used directly as the toast's Context, so it
                // must be one, and no attached-context check is made here.
                DramaPlayView activityHolder = callbackHost.view;
                if (activityHolder != null) {
                    Toast.makeText((Context) activityHolder, R.string.dr_removed_from_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                AppLogger appLogger2 = DramaPlayPresenter.logger;
                DramaPlayView activityHolder2 = callbackHost.view;
                if (activityHolder2 != null) {
                    Toast.makeText((Context) activityHolder2, R.string.dr_added_to_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
