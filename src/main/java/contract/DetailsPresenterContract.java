package contract;

import app.callbacks2.BasePresenter;

/**
 * The details sheet's presenter as DramaDetailsFragment binds it.
 */
public interface DetailsPresenterContract extends BasePresenter {
}
