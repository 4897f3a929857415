package contract;

import app.base.mvp.DetailsViewContract;

/**
 * The player screen as the T-copy play presenter sees it.
 */
public interface PlayView extends DetailsViewContract {
}
