package contract;

import app.base.mvp.DetailsViewContract;

/**
 * An episode page of the player (app.drama.feed.DramaPlayerFragment) as its presenter sees it.
 */
public interface PlayerPresenterView extends DetailsViewContract {
}
