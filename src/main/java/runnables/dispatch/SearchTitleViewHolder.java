package runnables.dispatch;

import app.core3.ThreadPools;
import app.drama.feed.GuessYouLikeFragment;
import app.drama.task.GuessYouLikeFavoriteTask;

import com.cytevel.ui.presenters.GuessYouLikePresenter;

import contract.GuessYouLikeView;

import you.drama.shorts.R;

/**
 * Posted to the main thread by GuessYouLikeFavoriteTask (kind 2) with the stored favourite state
 * of a drama: shows it on the page, or, when toggle was asked for, stores the flipped state.
 * Nothing happens once the page is detached.
 */
public final class SearchTitleViewHolder implements Runnable {
    public final GuessYouLikePresenter presenter;
    public final boolean favorite;
    public final String dramaId;
    public final boolean toggle;
    public final int kind;

    public SearchTitleViewHolder(GuessYouLikePresenter presenter, boolean favorite, String dramaId, boolean toggle, int kind) {
        this.presenter = presenter;
        this.favorite = favorite;
        this.dramaId = dramaId;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GuessYouLikeView view = presenter.view;
        if (view == null || view.getContext() == null) {
            return;
        }
        if (toggle) {
            ThreadPools.mediumExecutor.execute(new GuessYouLikeFavoriteTask(presenter, view.getContext().getApplicationContext(), !favorite, dramaId));
            return;
        }
        ((GuessYouLikeFragment) view).addToFavIcon.setImageResource(favorite ? R.drawable.dr_icon_drama_exit_fav_h : R.drawable.dr_icon_drama_exit_fav);
    }
}
