package contract;

import app.callbacks2.BasePresenter;

/**
 * The after-last-episode recommendation's presenter as its dialog binds it.
 */
public interface RecommendationPresenterContract extends BasePresenter {
}
