package contract;

import app.base.mvp.DetailsViewContract;
import app.content.model.ContentSummary;

/**
 * An episode page of the player (app.drama.feed.DramaPlayerFragment) as its presenter sees it.
 */
public interface PlayerPresenterView extends DetailsViewContract {
    /** Shows the episode whose play data was loaded, if it is this page's. */
    void bindEpisode(ContentSummary contentSummary);
}
