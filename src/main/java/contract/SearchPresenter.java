package contract;

/**
 * The search screen's presenter: popular dramas, and keyword searches (brief while typing, full
 * on submit).
 */
public interface SearchPresenter extends SearchMvpPresenter {
    void loadPopularDramas();

    void searchDramas(String keyword, boolean isTyping);
}
