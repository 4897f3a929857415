package mvpui;

import app.callbacks2.BasePresenter;
import app.dialog2.DialogShowFragment;

/** A dialog fragment typed by its presenter; shown through DialogShowFragment.showDialog. */
public abstract class BasePresenterDialogFragment<P extends BasePresenter> extends DialogShowFragment {
}
