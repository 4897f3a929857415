package contract;

import app.base.mvp.DetailsViewContract;

/**
 * The player screen as its presenter sees it; the presenter's tasks hand their results to it (the
 * screen is com.cytevel.ui.activities.DramaPlayActivity).
 */
public interface DramaPlayView extends DetailsViewContract {
}
