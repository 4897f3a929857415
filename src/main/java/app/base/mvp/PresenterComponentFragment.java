/*
 * Gives tab fragments the same delegate wiring. O gets the bundle saved under "presenter_state", L
 * gets this fragment, P supplies the bundle to save and M gets the removal flag.
 */
package app.base.mvp;

import android.os.Bundle;

import app.callbacks2.BasePresenter;
import app.feed.tabs.TabFragment;

import com.facebook.applinks.a_2;

import util.TagUtils;

/**
 * PresenterComponentFragment - TabFragment with a built-in MVP presenter delegate.
 *
 * Same lifecycle pattern as PresenterFragment.
 */
public abstract class PresenterComponentFragment<P extends BasePresenter> extends TabFragment implements DetailsViewContract {

    // --- Fields ---

    public final a_2 presenter = new a_2(TagUtils.tagOf(getClass()), 3);
    /** The same delegate; callers name it either way. */
    public final a_2 presenterDelegate = presenter;

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate is not final here, so an override must call super. Otherwise the delegate never
        // gets the restored bundle or this fragment.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved bundle before L is called.
            presenter.O(savedInstanceState.getBundle("presenter_state"));
        }
        presenter.L(this);
    }

    @Override
    public final void onDestroy() {
        // M runs before super.onDestroy(), receiving isRemoving().
        presenter.M(isRemoving());
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", presenter.P());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Object presenter1 = presenter.d;
    }

    @Override
    public final void onStop() {
        Object presenter1 = presenter.d;
        super.onStop();
    }
}
