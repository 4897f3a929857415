package app.player;

import android.view.ViewGroup;

import app.content.model.ContentSummary;

public interface Player {

    void play(ContentSummary episodeData, String source);

    void detachView();

    /**
     * Arguments are version first, then combined id. The same order is used in tryPromotePreload.
     */
    boolean matchesEpisode(int version, String combinedId);

    void load(ContentSummary episodeData, String source);

    void pause();

    void release();

    void attachView(ViewGroup container);

    void setVolume(float volume);

    void setPlayWhenReady(boolean playWhenReady);

    boolean canPlay(ContentSummary episodeData);

    void resume();

    void setPlaybackRate(float rate);

    float getCurrentPosition();

    void setMuted(boolean mute);

    boolean isPlaying();

    void stop();

    /** Seeks to this fraction (0 to 1) of the episode; a player that cannot seek ignores it. */
    default void setProgress(float fraction) {
    }

    /**
     * Returns true if a preloaded player was promoted to the current playback instance.
     */
    default boolean tryPromotePreload(int version, String combinedId) {
        // Players without a preload never promote. Returning false makes the caller fall back to a
        // normal play.
        return false;
    }
}
