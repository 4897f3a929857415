/*
 * Host fragments get the same delegate wiring: a saved bundle under "presenter_state" goes to O,
 * then this fragment goes to L, P feeds the save and M gets the removal flag.
 */
package app.base.mvp;

import android.os.Bundle;

import app.base.fragment.HostFragment;
import app.callbacks2.BasePresenter;

import com.facebook.applinks.a_2;

import util.TagUtils;

/**
 * PresenterSupportFragment - HostFragment with a built-in MVP presenter delegate.
 *
 * Same lifecycle pattern as PresenterFragment.
 */
public abstract class PresenterSupportFragment<P extends BasePresenter> extends HostFragment implements DetailsViewContract {

    // --- Fields ---

    public final a_2 presenter = new a_2(TagUtils.tagOf(getClass()), 3);
    /** The same delegate; callers name it either way. */
    public final a_2 presenterDelegate = presenter;

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate, onDestroy and onSaveInstanceState stay overridable, and overrides must call
        // super to keep the delegate in step.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // O is called before L, so restoring comes before attaching.
            presenter.O(savedInstanceState.getBundle("presenter_state"));
        }
        presenter.L(this);
    }

    @Override
    public void onDestroy() {
        presenter.M(isRemoving());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one that onCreate reads.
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
