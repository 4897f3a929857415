/*
 * Runs one of three deferred actions on a ForYouPagerFragment, chosen by type. Type 0 reloads the
 * feed through its presenter, 1 hides the favorite toast, and any other value hides the
 * cancel-favorite toast.
 */
package app.drama.feed;

import android.view.View;

import com.telterel.presenters.ViewPagerForYouPresenter;

public final class ForYouRunnable implements Runnable {

    public final int type;
    public final ForYouPagerFragment fragment;

    public ForYouRunnable(ForYouPagerFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int action = this.type;
        ForYouPagerFragment fragment = this.fragment;
        switch (action) {
            case 0:
                ((ViewPagerForYouPresenter) fragment.presenter.H()).loadFeed();
                break;
            case 1:
                fragment.favToastLayout.setVisibility(View.GONE);
                break;
            default:
                fragment.cancelFavToast.setVisibility(View.GONE);
        }
    }
}
