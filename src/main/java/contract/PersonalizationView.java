package contract;

import app.base.mvp.DetailsViewContract;

/**
 * The personalization screen as its presenter sees it.
 */
public interface PersonalizationView extends DetailsViewContract {
}
