package contract;

import app.base.mvp.DetailsViewContract;

/**
 * The search screen (com.telterel.core.ui.activity.DramaSearchActivity) as its presenter sees it.
 */
public interface SearchMvpView extends DetailsViewContract {
}
