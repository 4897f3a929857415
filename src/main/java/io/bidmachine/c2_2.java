package io.bidmachine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.content.model.BlockParseException;
import app.core3.AppContextHolder;
import app.drama.DramaRecommendationController;
import app.drama.adapter.DramaGroupAdapter;
import app.drama.background.DramaGroupBottomSheetFragment;
import app.drama.background.TelteRelListFragment;
import app.drama2.ExitRecommendationListener;
import com.telterel.core.ui.presenter.DramaGroupPresenter;
import com.telterel.presenters.ViewPagerShortsPresenter;
import counters.CodecCounters;

/**
 * Runs one of several small tasks, chosen by kind, on a target with a payload. Each kind casts
 * both to the types it expects.
 */
public final class c2_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public c2_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // Takes the counters' monitor so writes made before the post are seen. Nothing in
                // the program gives the holder a listener for the counters.
                synchronized ((CodecCounters) payload) {
                }
                break;
            }
            case 16:
                // A copy, so later changes to the cached list do not reach the listener.
                ((ExitRecommendationListener) target).onLoaded(new ArrayList((List) payload));
                break;
            case 18:
                // The codec adapter (target) has taken its callback's lock and rethrown pending
                // errors before this runs.
                ((c2_2) payload).run();
                break;
            case 22: {
                DramaGroupPresenter presenter = (DramaGroupPresenter) target;
                Context context = (Context) payload;
                try {
                    ArrayList groups = DramaRecommendationController.getInstance(context).buildHomeCategories();
                    DramaGroupPresenter.LOG.debug("requestDramaGroups, groupList.size: " + groups.size());
                    AppContextHolder.runOnUiThread(new c2_2(23, presenter, groups));
                } catch (BlockParseException e) {
                    DramaGroupPresenter.LOG.error(null, e);
                }
                break;
            }
            case 23: {
                DramaGroupPresenter presenter = (DramaGroupPresenter) target;
                DramaGroupBottomSheetFragment fragment = (DramaGroupBottomSheetFragment) presenter.view;
                if (fragment != null && fragment.getContext() != null) {
                    DramaGroupAdapter adapter = fragment.adapter;
                    adapter.items = (ArrayList) payload;
                    adapter.notifyDataSetChanged();
                    // The selection is applied again after the items are replaced; -1 is none.
                    if (fragment.selectedIndex != -1) {
                        adapter.selectItem(fragment.selectedIndex);
                    }
                }
                break;
            }
            case 27: {
                ViewPagerShortsPresenter presenter = (ViewPagerShortsPresenter) target;
                Object view = presenter.view;
                if (view != null && ((TelteRelListFragment) view).getContext() != null) {
                    ViewPagerShortsPresenter.logger.error("request last played drama failed", (Throwable) payload);
                }
                break;
            }
            case 28: {
                ViewPagerShortsPresenter presenter = (ViewPagerShortsPresenter) target;
                TelteRelListFragment view = (TelteRelListFragment) presenter.view;
                if (view != null && view.getContext() != null) {
                    view.onCategoriesLoaded((ArrayList) payload);
                }
                break;
            }
        }
    }
}
