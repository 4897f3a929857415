package mvp;

import app.callbacks2.BasePresenter;

/** A screen's presenter type, for screens that declare no presenter of their own. */
public interface Presenter extends BasePresenter {
}
