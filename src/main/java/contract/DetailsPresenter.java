package contract;

import contracts.DetailsContract;

/**
 * The drama details presenter, as the details sheet binds it.
 */
public interface DetailsPresenter extends DetailsPresenterContract, DetailsContract {
}
