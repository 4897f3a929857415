package contract;

import app.callbacks2.BasePresenter;

/**
 * The "guess you like" presenter as GuessYouLikeFragment binds it.
 */
public interface IGuessYouLikePresenter extends BasePresenter {
}
