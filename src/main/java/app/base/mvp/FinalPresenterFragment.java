/*
 * Ties one delegate object to the fragment lifecycle. On create, the bundle saved under the
 * "presenter_state" key is passed to O, and the fragment itself is then passed to L. On save, the
 * bundle that P returns is stored under that same key. On destroy, M receives the removal flag.
 */
package app.base.mvp;

import android.os.Bundle;

import app.callbacks2.BasePresenter;
import app.dialog2.DialogShowFragment;

import com.facebook.applinks.a_2;

import util.TagUtils;

/**
 * FinalPresenterFragment - DialogShowFragment with a built-in MVP presenter delegate.
 *
 * Same lifecycle pattern as PresenterFragment, with all lifecycle callbacks final.
 */
public abstract class FinalPresenterFragment<P extends BasePresenter> extends DialogShowFragment implements DetailsViewContract {

    /**
     * Built once per instance, and getClass() is the concrete subclass, so the tag names the
     * subclass.
     */
    public final a_2 presenter = new a_2(TagUtils.tagOf(getClass()), 3);
    /** The same delegate; callers name it either way. */
    public final a_2 presenterDelegate = presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before L, keeping the restore-then-attach order. getBundle returns null if the
            // key was never written.
            presenter.O(savedInstanceState.getBundle("presenter_state"));
        }
        presenter.L(this);
    }

    @Override
    public final void onDestroy() {
        // M runs before super.onDestroy() and receives isRemoving() as read at that point.
        presenter.M(isRemoving());
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one that onCreate reads, or saved state is never restored.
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
