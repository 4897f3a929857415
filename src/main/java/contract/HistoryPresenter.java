package contract;

import app.callbacks2.BasePresenter;

/** Watch-history presenter as its screen sees it. */
public interface HistoryPresenter extends BasePresenter {
    void loadHistory();

    void clearHistory();

    void removeHistoryItem(String dramaId);
}
