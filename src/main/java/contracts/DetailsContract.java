package contracts;

import app.callbacks2.BasePresenter;

/**
 * The details sheet's presenter as DramaDetailsSheet binds it.
 */
public interface DetailsContract extends BasePresenter {
}
