package contract;

import app.callbacks2.BasePresenter;

/** Home tab presenter as its fragment sees it. */
public interface HomeTabContract extends BasePresenter {
    void loadDramasPage(int page);
}
