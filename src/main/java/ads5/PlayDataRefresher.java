package ads5;

import app.content.model.ContentSummary;

/**
 * Refreshes the expired play data of a drama episode: hears the fresh data, or is told to load
 * the play data again after a refresh gave no usable result.
 */
public interface PlayDataRefresher {
    void refreshPlayData(int episode, String dramaId);

    void onPlayDataRefreshed(ContentSummary data);
}
