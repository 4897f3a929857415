package contract;

import app.callbacks2.BasePresenter;

/**
 * The exit-confirmation dialog's presenter as the dialog binds it (DramaExitConfirmationPresenter).
 */
public interface ExitContract extends BasePresenter {
}
