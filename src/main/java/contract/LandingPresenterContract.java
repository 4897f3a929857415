package contract;

import app.callbacks2.BasePresenter;

/** Landing (startup) presenter as its activity sees it; the activity sets its startup target. */
public interface LandingPresenterContract extends BasePresenter {
}
