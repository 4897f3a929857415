/*
 * Reflects a favorite write from RecommendDramaTask on the completion recommendation fragment:
 * code 0 sets the highlighted favorite icon and shows the added toast, and any other code restores
 * the plain icon and shows the removed toast. The fragment is fetched from the presenter's view
 * field when the task runs.
 */
package app.drama.task;

import android.widget.Toast;

import app.callbacks2.CallbackHost;
import app.core3.AppLogger;
import app.drama.list.DramaCompleteRecommendationFragment;
import contract.RecommendationViewContract;

import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import you.drama.shorts.R;

public final class RecommendFavoriteToastTask implements Runnable {
    public final int action;
    public final DramaCompleteRecommendationPresenter presenter;

    public RecommendFavoriteToastTask(DramaCompleteRecommendationPresenter dramaCompleteRecommendationPresenter, int action) {
        this.action = action;
        this.presenter = dramaCompleteRecommendationPresenter;
    }

    @Override
    public final void run() {
        int i = action;
        base.BasePresenter callbackHost = presenter;
        switch (i) {
            case 0:
                AppLogger appLogger = DramaCompleteRecommendationPresenter.LOG;
                // The view is read here rather than captured by the worker, so a fragment closed
                // in between is seen as null.
                RecommendationViewContract dramaCompleteView = (RecommendationViewContract) callbackHost.view;
                // Skips the update when the view is gone or detached; requireContext would throw
                // on a detached fragment.
                if (dramaCompleteView != null && dramaCompleteView.getContext() != null) {
                    // A non-null view must be a DramaCompleteRecommendationFragment, since
                    // addToFavIcon is reached through this cast.
                    DramaCompleteRecommendationFragment dramaCompleteRecommendationDialogFragment = (DramaCompleteRecommendationFragment) dramaCompleteView;
                    dramaCompleteRecommendationDialogFragment.addToFavIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav_h);
                    Toast.makeText(dramaCompleteRecommendationDialogFragment.requireContext(), R.string.dr_added_to_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;

            default:
                AppLogger appLogger2 = DramaCompleteRecommendationPresenter.LOG;
                RecommendationViewContract dramaCompleteView2 = (RecommendationViewContract) callbackHost.view;
                if (dramaCompleteView2 != null && dramaCompleteView2.getContext() != null) {
                    DramaCompleteRecommendationFragment dramaCompleteRecommendationDialogFragment2 = (DramaCompleteRecommendationFragment) dramaCompleteView2;
                    // Example: RecommendDramaTask action 2 removes the drama and posts 1, which
                    // lands here with the plain icon.
                    dramaCompleteRecommendationDialogFragment2.addToFavIcon.setImageResource(R.drawable.dr_icon_drama_exit_fav);
                    Toast.makeText(dramaCompleteRecommendationDialogFragment2.requireContext(), R.string.dr_removed_from_favorites, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
