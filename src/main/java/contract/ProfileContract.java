package contract;

import app.callbacks2.BasePresenter;

/** Profile tab presenter as its fragment sees it. */
public interface ProfileContract extends BasePresenter {
    void loadProfileData();
}
