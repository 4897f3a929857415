package contract;

import app.callbacks2.BasePresenter;

/**
 * The presenter of an episode page of the player, bound through its PresenterBinding.
 */
public interface PlayerContract extends BasePresenter {
}
