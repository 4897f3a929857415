package contract;

import app.base.mvp.DetailsViewContract;

/**
 * The T-copy player screen (com.telterel.activities.DramaPlayActivity) as its presenter sees it.
 */
public interface IDramaPlayView extends DetailsViewContract {
}
