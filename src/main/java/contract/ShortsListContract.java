package contract;

import app.callbacks2.BasePresenter;

/**
 * The shelves list's presenter as TelteRelListFragment binds it.
 */
public interface ShortsListContract extends BasePresenter {
}
