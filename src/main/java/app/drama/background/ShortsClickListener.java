/*
 * Click handler for three controls of TelteRelListFragment, picked by the action code. Action 0
 * opens the category bottom sheet, 1 dismisses the last-played banner, and any other value retries
 * loading.
 */
package app.drama.background;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.telterel.presenters.ViewPagerShortsPresenter;

import app.drama.adapter.DramaGroupAdapter;
import app.core3.AppLogger;
import app.drama.PlaybackStateManager;

public final class ShortsClickListener implements View.OnClickListener {
    public final TelteRelListFragment fragment;
    public final int action;

    public ShortsClickListener(TelteRelListFragment telteRelListFragment, int request) {
        this.action = request;
        this.fragment = telteRelListFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TelteRelListFragment fragment = this.fragment;
        switch (action) {
            case 0:
                int currentPosition = fragment.currentPosition;
                Bundle arguments = new Bundle();
                arguments.putInt("currently_selected_index", currentPosition);
                DramaGroupBottomSheetFragment groupFragment = new DramaGroupBottomSheetFragment();
                groupFragment.setArguments(arguments);
                // The sheet is shown on the child fragment manager, so its
                // getParentFragmentManager() is this manager and its "on_dismiss" result lands
                // there. showNow commits synchronously.
                groupFragment.showNow(fragment.getChildFragmentManager(), "DramaGroupBottomSheetFragment");
                return;
            case 1:
                AppLogger logger = TelteRelListFragment.LOG;
                PlaybackStateManager.INSTANCE.active = true;
                // Besides hiding the banner, the fragment flag records that it was closed by a
                // click.
                fragment.lastPlayDismissed = true;
                fragment.lastPlayLayout.setVisibility(View.GONE);
                return;
            default:
                AppLogger reloadLogger = TelteRelListFragment.LOG;
                fragment.showLoadingViews();
                DramaGroupAdapter adapter = fragment.categoryAdapter;
                // With categories already loaded, only the current one is reloaded. A null or
                // empty category adapter means the category blocks themselves are fetched again.
                if ((adapter != null) && (adapter.getItemCount() != 0)) {
                    fragment.loadCategory(fragment.currentCategory);
                } else {
                    ((ViewPagerShortsPresenter) fragment.presenter.get()).loadCategoryBlocks();
                }
                // elapsedRealtime is monotonic, so the stored start time is unaffected by
                // wall-clock changes.
                fragment.requestStartTime = SystemClock.elapsedRealtime();
                return;
        }
    }
}
