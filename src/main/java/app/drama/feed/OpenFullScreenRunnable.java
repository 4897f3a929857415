/*
 * Chooses the episode to open in the full-screen player and calls openDramaPlayActivity. It uses
 * the history episode if it is above 1 and the drama is in history, otherwise a configured for-you
 * episode above 1, otherwise episode 1. Only the for-you branch passes true as the last argument.
 */
package app.drama.feed;

public final class OpenFullScreenRunnable implements Runnable {
    public final ForYouPlayerFragment fragment;
    public final boolean hasHistory;
    public final int historyEpisode;
    public final boolean autoPlay;
    public final float startSeconds;
    public final int forYouEpisode;

    public OpenFullScreenRunnable(ForYouPlayerFragment fragment, boolean hasHistory, int historyEpisode, boolean autoPlay, float startSeconds, int forYouEpisode) {
        this.fragment = fragment;
        this.hasHistory = hasHistory;
        this.historyEpisode = historyEpisode;
        this.autoPlay = autoPlay;
        this.startSeconds = startSeconds;
        this.forYouEpisode = forYouEpisode;
    }

    @Override
    public final void run() {
        final OpenFullScreenRunnable _self = this;
        final ForYouPlayerFragment fragment = _self.fragment;
        // The database read ran before this, so the fragment may have been removed in between; in
        // that case nothing opens.
        if (!fragment.isAdded()) {
            return;
        }
        boolean hasHistory = _self.hasHistory;
        boolean autoPlay = _self.autoPlay;
        float startSeconds = _self.startSeconds;
        // For example, hasHistory true with historyEpisode 1 and forYouEpisode 3 skips the history
        // branch and opens episode 3.
        if (hasHistory) {
            if (_self.historyEpisode > 1) {
                ForYouPlayerFragment.LOG.debug("openDramaInFullScreen, use history episode: " + _self.historyEpisode);
                fragment.openDramaPlayActivity(autoPlay, _self.historyEpisode, startSeconds, false);
                return;
            }
        }
        if (_self.forYouEpisode > 1) {
            ForYouPlayerFragment.LOG.debug("openDramaInFullScreen, use configured for_you episode: " + _self.forYouEpisode);
            fragment.openDramaPlayActivity(autoPlay, _self.forYouEpisode, startSeconds, true);
            return;
        }
        ForYouPlayerFragment.LOG.debug("openDramaInFullScreen, fallback to first episode");
        fragment.openDramaPlayActivity(autoPlay, 1, startSeconds, false);
    }
}
