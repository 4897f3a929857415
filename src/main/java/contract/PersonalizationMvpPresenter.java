package contract;

import app.callbacks2.BasePresenter;

/**
 * The personalization presenter as the personalization screen binds it.
 */
public interface PersonalizationMvpPresenter extends BasePresenter {
}
