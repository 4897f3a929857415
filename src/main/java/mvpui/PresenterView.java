package mvpui;

import app.base.mvp.DetailsViewContract;

/**
 * The landing screen as its presenter (com.telterel.core.ui.presenter.LandingPresenter) sees it.
 */
public interface PresenterView extends DetailsViewContract {
}
