/*
 * Finishes the personalization screen with a true result through
 * PersonalizationActivity.finishWithResult, but only while the presenter's view is attached. Type
 * 0 and every other type run the same steps.
 */
package app.task2;

import app.core3.AppLogger;
import contract.PersonalizationView;

import com.telterel.core.ui.activity.PersonalizationActivity;
import com.zenvovia.presenters.PersonalizationPresenter;

public final class PersonalizationTask implements Runnable {
    public final PersonalizationPresenter presenter;
    public final int type;

    /**
     * type only picks a switch branch; both branches end the same way, so its value does not
     * change the outcome.
     */
    public PersonalizationTask(PersonalizationPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                {
                    final PersonalizationPresenter presenter = this.presenter;
                    final AppLogger logger = PersonalizationPresenter.logger;
                    final PersonalizationView view = presenter.view;
                    // A null view means the presenter has no screen attached, and then nothing
                    // happens.
                    if (view != null) {
                        ((PersonalizationActivity) view).finishWithResult(true);
                    }
                }
                break;

            case 0:
                {
                    final PersonalizationPresenter presenter = this.presenter;
                    final AppLogger logger = PersonalizationPresenter.logger;
                    final PersonalizationView view = presenter.view;
                    if (view != null) {
                        ((PersonalizationActivity) view).finishWithResult(true);
                    }
                }
                break;
        }
    }
}
