/*
 * Base activity that drives a single a_2 instance, built from the class tag and the number 3, from
 * its lifecycle callbacks. onCreate passes any saved "presenter_state" bundle to O and then calls
 * L with the activity itself. onDestroy calls M with whether the activity is finishing, and
 * onSaveInstanceState stores the bundle returned by P under that same key.
 */
package com.welvelix.common.ui.mvp.view;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.callbacks2.BasePresenter;

import app.base.mvp.DetailsViewContract;

import com.facebook.applinks.a_2;
import com.welvelix.common.ui.activity.WithProgressDialogActivity;

import util.TagUtils;

public abstract class PresentableBaseActivity<P extends BasePresenter> extends WithProgressDialogActivity implements DetailsViewContract {
    public final a_2 presenter = new a_2(TagUtils.tagOf(getClass()), 3);
    /** The same delegate; callers name it either way. */
    public final a_2 presenterDelegate = presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2 presenter = this.presenter;
        if (savedInstanceState != null) {
            // O runs before L, so on recreation the saved bundle reaches a_2 before it is handed
            // the activity.
            presenter.O(savedInstanceState.getBundle("presenter_state"));
        }
        presenter.L(this);
    }

    @Override
    public void onDestroy() {
        presenter.M(isFinishing());
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", presenter.P());
    }

    /**
     * onStart and onStop only call the superclass and make no presenter calls.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
