package app.drama.task;

import android.widget.Toast;

import app.callbacks2.CallbackHost;
import app.core3.AppLogger;
import app.drama.view.ActivityHolder;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.telterel.presenters.DramaPlayPresenter;

import you.drama.shorts.R;

/**
 * Toasts a favorite change in the player. Action 0 means removed, and any other value means added.
 * It must run on the main thread.
 */
public final class PlayFavoriteToastTask implements Runnable {
    public final int action;
    public final DramaPlayPresenter presenter;

    public PlayFavoriteToastTask(DramaPlayPresenter dramaPlayPresenter, int i) {
        this.action = i;
        this.presenter = dramaPlayPresenter;
    }

    @Override
    public final void run() {
        int i = action;
        CallbackHost callbackHost = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaPlayPresenter.LOG;
                ActivityHolder activityHolder = (ActivityHolder) callbackHost.target;
                // A null check is enough here, because the activity itself is the Toast context. A
                // missing target just skips the toast.
                if (activityHolder != null) {
                    Toast.makeText((DramaPlayActivity) activityHolder, R.string.dr_removed_from_favorites, 0).show();
                    return;
                }
                return;
            default:
                AppLogger appLogger2 = DramaPlayPresenter.LOG;
                ActivityHolder activityHolder2 = (ActivityHolder) callbackHost.target;
                if (activityHolder2 != null) {
                    Toast.makeText((DramaPlayActivity) activityHolder2, R.string.dr_added_to_favorites, 0).show();
                    return;
                }
                return;
        }
    }
}
