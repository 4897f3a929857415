package contract;

import app.callbacks2.BasePresenter;

/**
 * The category sheet's presenter as DramaGroupBottomSheetFragment binds it.
 */
public interface DramaGroupPresenterContract extends BasePresenter {
}
