/*
 * Hands a landing activity to its presenter: the constructor stores both, and start(), called
 * through the BaseTask contract, passes the activity to proceed().
 */
package app.drama.actions;

import com.telterel.core.ui.presenter.BaseLandingPresenter;
import com.cytevel.ui.activities.LandingActivity;

import xr.BaseTask;

public final class LandingPresenterTask extends BaseTask {

    public final BaseLandingPresenter presenter;

    public final LandingActivity activity;

    public LandingPresenterTask(BaseLandingPresenter presenter, LandingActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void start() {
        presenter.proceed(activity);
    }
}
