package contract;

import app.callbacks2.BasePresenter;

/**
 * The search presenter as DramaSearchActivity binds it (DRSearchPresenter, through SearchPresenter).
 */
public interface SearchMvpPresenter extends BasePresenter {
}
