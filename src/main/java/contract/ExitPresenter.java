package contract;

import java.util.ArrayList;

/**
 * The exit-confirmation presenter: the exit log, the drama to show, and the recommendations to
 * page through.
 */
public interface ExitPresenter extends ExitContract {
    void sendExitLog(String extraData, boolean isShowAd);

    void loadDrama(String jowoVid);

    void loadDramaById(String dramaId);

    void loadRecommendedDramas(ArrayList localDramas, ArrayList preloadIdList);
}
