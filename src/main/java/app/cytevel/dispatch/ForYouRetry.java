package app.cytevel.dispatch;

import app.drama.feed.ViewPagerForYouFragment;

import com.telterel.presenters.ViewPagerForYouPresenter;

/**
 * Posted when the For You dramas could not be loaded (kind 1): the page, while it has its views,
 * shows the no-connection panel, whose retry loads the feed again.
 */
public final class ForYouRetry implements Runnable {
    public final ViewPagerForYouPresenter presenter;
    public final int kind;

    public ForYouRetry(ViewPagerForYouPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object view = presenter.view;
        if (view instanceof ViewPagerForYouFragment && ((ViewPagerForYouFragment) view).getView() != null) {
            ViewPagerForYouFragment fragment = (ViewPagerForYouFragment) view;
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(false);
            }
            fragment.showNoConnection(presenter::loadFeed);
        }
    }
}
