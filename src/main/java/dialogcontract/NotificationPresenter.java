package dialogcontract;

import app.callbacks2.BasePresenter;

/** The presenter type the full-screen drama notification's screen declares. */
public interface NotificationPresenter extends BasePresenter {
}
