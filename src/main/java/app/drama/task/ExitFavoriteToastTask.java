/*
 * Turns each result code posted by ExitFavoriteTask into a change on the exit confirmation dialog.
 * The dialog is read from the presenter's view field when the task runs rather than being held by
 * the task, so a dialog that was dismissed in the meantime simply gets no update.
 */
package app.drama.task;

import android.widget.Toast;

import app.core3.AppLogger;
import app.drama.feed.DramaExitConfirmationDialogFragment;
import contract.ExitView;

import com.telterel.presenters.DramaExitConfirmationPresenter;

import you.drama.shorts.R;

/**
 * Shows a favorite change on the exit confirmation dialog. Action 0 means removed (plain icon),
 * 2 and 3 only show the state (plain or highlighted icon, no toast), and any other value means
 * added (highlighted icon). It changes a view and shows a Toast, so it
 * must run on the main thread.
 */
public final class ExitFavoriteToastTask implements Runnable {
    public final int action;
    public final DramaExitConfirmationPresenter presenter;

    public ExitFavoriteToastTask(
            DramaExitConfirmationPresenter dramaExitConfirmationPresenter,
            int action) {
        this.action = action;
        this.presenter = dramaExitConfirmationPresenter;
    }

    @Override
    public final void run() {
        DramaExitConfirmationPresenter dramaExitConfirmationPresenter = presenter;
        switch (this.action) {
            case 0:
                AppLogger appLogger = DramaExitConfirmationPresenter.logger;
                ExitView exitConfirmationView = dramaExitConfirmationPresenter.view;
                // The null and context checks drop the update when the dialog is gone or detached;
                // requireContext below would throw on a detached fragment.
                if (exitConfirmationView != null && exitConfirmationView.getContext() != null) {
                    // Any non-null view must be the DramaExitConfirmationDialogFragment, since its
                    // favIcon field is reached through this cast.
                    DramaExitConfirmationDialogFragment dramaExitConfirmationDialogFragment = (DramaExitConfirmationDialogFragment) exitConfirmationView;
                    dramaExitConfirmationDialogFragment.favIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav);
                    Toast.makeText(dramaExitConfirmationDialogFragment.requireContext(), R.string.dr_removed_from_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // Example: ExitFavoriteTask action 2 finds the drama already a favorite and posts 3,
            // so the highlighted icon is set with no toast; a drama that is not a favorite gives 2
            // and the plain icon.
            case 2:
            case 3:
                ExitView stateView = dramaExitConfirmationPresenter.view;
                if (stateView != null && stateView.getContext() != null) {
                    ((DramaExitConfirmationDialogFragment) stateView).favIcon.setImageResource(this.action == 3 ? R.drawable.dr_icon_drama_exit_fav_h : R.drawable.dr_icon_drama_exit_fav);
                }
                return;
            // Code 1 from an addition lands here, including an action 3 flip that found the drama
            // absent.
            default:
                AppLogger appLogger2 = DramaExitConfirmationPresenter.logger;
                ExitView exitConfirmationView2 = dramaExitConfirmationPresenter.view;
                if (exitConfirmationView2 != null && exitConfirmationView2.getContext() != null) {
                    DramaExitConfirmationDialogFragment dramaExitConfirmationDialogFragment2 = (DramaExitConfirmationDialogFragment) exitConfirmationView2;
                    dramaExitConfirmationDialogFragment2.favIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav_h);
                    Toast.makeText(dramaExitConfirmationDialogFragment2.requireContext(), R.string.dr_added_to_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
