package contract;

import app.callbacks2.BasePresenter;

/**
 * The player screen's presenter, bound to DramaPlayActivity through its PresenterBinding.
 */
public interface DramaPlayPresenterContract extends BasePresenter {
}
