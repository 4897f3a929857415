package contract;

import contracts.DetailsContract;

/**
 * The drama details presenter: the drama, its episodes, the SDK drama and the view record.
 */
public interface DetailsPresenter extends DetailsPresenterContract, DetailsContract {
    void loadDramaDetail(String dramaId);

    void loadDramaEpisodes(String dramaId);

    void fetchDrama(String jowoVid);

    void recordDramaView(String jowoVid);
}
