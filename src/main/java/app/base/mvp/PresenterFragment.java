package app.base.mvp;

import android.os.Bundle;

import app.callbacks2.BasePresenter;
import app.dialog2.ThinkDialogFragment;

import com.facebook.applinks.a_2;

import util.TagUtils;

/**
 * PresenterFragment - ThinkDialogFragment with a built-in MVP presenter delegate.
 *
 * The delegate restores and saves the presenter state under "presenter_state",
 * attaches this view on create and is destroyed together with the fragment.
 */
public abstract class PresenterFragment<P extends BasePresenter> extends ThinkDialogFragment implements DetailsViewContract {

    // --- Fields ---

    public final a_2 presenter = new a_2(TagUtils.tagOf(getClass()), 3);
    /** The same delegate; callers name it either way. */
    public final a_2 presenterDelegate = presenter;

    // --- Lifecycle ---

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A first create has no saved bundle, so restoring happens only on re-creation.
        if (savedInstanceState != null) {
            presenter.O(savedInstanceState.getBundle("presenter_state"));
        }
        // Runs after the restore step, so the delegate is restored before this fragment is passed
        // in.
        presenter.L(this);
    }

    @Override
    public void onDestroy() {
        // isRemoving() is true when the fragment is leaving its activity, not when it is destroyed
        // only to be re-created.
        presenter.M(isRemoving());
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key that onCreate reads back.
        outState.putBundle("presenter_state", presenter.P());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the delegate's current presenter; the value is not used
        Object presenter1 = presenter.d;
    }

    @Override
    public final void onStop() {
        Object presenter1 = presenter.d;
        super.onStop();
    }
}
