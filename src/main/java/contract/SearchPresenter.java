package contract;

import app.callbacks2.BasePresenter;

/**
 * The search screen's presenter: popular dramas, and keyword searches (brief while typing, full
 * on submit).
 */
public interface SearchPresenter extends BasePresenter {
    void loadPopularDramas();

    void searchDramas(String keyword, boolean isSearchMode);
}
