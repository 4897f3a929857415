package contract;

import app.callbacks2.BasePresenter;

/** The main screen's presenter: keeps the licence fresh. */
public interface MainContract extends BasePresenter {
    void checkLicense(boolean isPurchasedJustNow);

    boolean refreshIfStale();
}
