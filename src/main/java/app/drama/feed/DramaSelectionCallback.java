/*
 * Callback for reporting a picked drama id and reading the current episode index.
 */
package app.drama.feed;

public interface DramaSelectionCallback {
    void onDramaSelected(String dramaId);
    int getCurrentEpisodeIndex();
}
