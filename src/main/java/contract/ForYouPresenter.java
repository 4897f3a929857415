package contract;

import app.callbacks2.BasePresenter;

/**
 * The For You presenter as the player page (contract.ForYouView) binds it.
 */
public interface ForYouPresenter extends BasePresenter {
}
