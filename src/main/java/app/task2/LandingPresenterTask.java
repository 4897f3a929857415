/*
 * Bridges a remote-config refresh callback to the landing screen: refresh passes the stored
 * LandingActivity to BaseLandingPresenter.onConfigRefreshed.
 */
package app.task2;

import app.remoteconfig.RefreshListenerBase;

import com.telterel.core.ui.presenter.BaseLandingPresenter;
import com.cytevel.ui.activities.LandingActivity;

public final class LandingPresenterTask extends RefreshListenerBase {
    public final BaseLandingPresenter presenter;
    public final LandingActivity activity;

    public LandingPresenterTask(BaseLandingPresenter presenter, LandingActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        presenter.onConfigRefreshed(activity);
    }
}
