/*
 * Shows the result of a favorite write from DetailDramaTask on the drama details sheet: code 0
 * gives the removed toast and a cleared favorite icon, and any other code gives the added toast
 * and a set icon. Nothing happens when the presenter has no view or the view is detached.
 */
package app.drama.task;

import android.widget.Toast;

import app.callbacks2.CallbackHost;
import app.core3.AppLogger;
import app.drama.list.DramaDetailsFragment;

import com.telterel.presenters.DramaDetailsPresenter;

import you.drama.shorts.R;

public final class DetailFavoriteToastTask implements Runnable {
    public final int action;
    public final DramaDetailsPresenter presenter;

    public DetailFavoriteToastTask(DramaDetailsPresenter dramaDetailsPresenter, int action) {
        this.action = action;
        this.presenter = dramaDetailsPresenter;
    }

    @Override
    public final void run() {
        int i = action;
        base.BasePresenter callbackHost = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaDetailsPresenter.logger;
                // A non-null view must be a DramaDetailsFragment, or this cast throws
                // ClassCastException.
                DramaDetailsFragment dramaDetailsSheet = (DramaDetailsFragment) callbackHost.view;
                // getContext is null once the fragment is detached, and requireContext would then
                // throw, so this check must come first.
                if (dramaDetailsSheet != null && dramaDetailsSheet.getContext() != null) {
                    Toast.makeText(dramaDetailsSheet.requireContext(), R.string.dr_removed_from_favorites, Toast.LENGTH_SHORT).show();
                    dramaDetailsSheet.updateFavoriteIcon(false);
                    return;
                }
                return;

            default:
                AppLogger appLogger2 = DramaDetailsPresenter.logger;
                DramaDetailsFragment dramaDetailsSheet2 = (DramaDetailsFragment) callbackHost.view;
                if (dramaDetailsSheet2 != null && dramaDetailsSheet2.getContext() != null) {
                    Toast.makeText(dramaDetailsSheet2.requireContext(), R.string.dr_added_to_favorites, Toast.LENGTH_SHORT).show();
                    dramaDetailsSheet2.updateFavoriteIcon(true);
                    return;
                }
                return;
        }
    }
}
