package contract;

import app.callbacks2.BasePresenter;

import c.plus.plan.jowosdk.entity.Drama;

/**
 * The T-copy play presenter: play records, favourites, sharing, episode play and block dramas.
 */
public interface PlayPresenter extends BasePresenter {
    void onDramaPlayed(Drama preloadedDrama, int recommendedSize);

    void favoriteDrama(Drama drama);

    void unfavoriteDrama(Drama drama);

    void shareDrama(Drama drama);

    void playEpisode(int episodeIndex, String jowoVid);

    void loadBlockDramas();
}
