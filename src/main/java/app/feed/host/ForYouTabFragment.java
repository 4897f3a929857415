/*
 * Tab fragment that hosts the For You pager, placing a ViewPagerForYouFragment into fl_container
 * under the tag "ViewPagerForYou". The tab host calls onTabSelected and onTabUnselected, which
 * flip active. On selection it also asks the pager to update its swipe guide and posts a follow-up
 * task onto the pager's view. onPause and onResume keep paused in step with the lifecycle, and
 * both flags are written only here.
 */
package app.feed.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core3.AppLogger;
import feed.TabSelectionCallback;
import app.drama.feed.ViewPagerForYouFragment;
import app.license2.BackgroundTask;
import app.callbacks2.BasePresenter;

import you.drama.shorts.R;

public class ForYouTabFragment extends BaseTabFragment<BasePresenter> implements TabSelectionCallback {
    public static final AppLogger LOG = new AppLogger("ForYouTabFragment");

    public boolean paused = false;
    public boolean active = false;

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_for_you, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.paused = true;
        LOG.debug("onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.paused = false;
        LOG.debug("onResume");
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // replace, not add, so a recreated view swaps in a fresh pager instead of stacking a
        // second one in the container; the tag is how onTabSelected finds it later.
        transaction.replace(R.id.fl_container, new ViewPagerForYouFragment(), "ViewPagerForYou");
        transaction.commit();
    }

    @Override
    public final void onTabSelected() {
        active = true;
        LOG.debug("onActive");
        // commit is asynchronous, so this lookup can return null if the tab is selected before the
        // transaction runs; selection then only sets the flag.
        final ViewPagerForYouFragment viewPagerForYouFragment = (ViewPagerForYouFragment) getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
        if (viewPagerForYouFragment != null) {
            viewPagerForYouFragment.updateSwipeGuide();
            final View viewPagerForYouFragmentView = viewPagerForYouFragment.getView();
            if (viewPagerForYouFragmentView != null) {
                // post queues the task on the view's UI-thread handler, so it runs after this
                // method returns, and only when the pager's view exists.
                viewPagerForYouFragmentView.post(new BackgroundTask(7, viewPagerForYouFragment, viewPagerForYouFragmentView));
            }
        }
    }

    @Override
    public final void onTabUnselected() {
        LOG.debug("onDeActive");
        active = false;
    }
}
