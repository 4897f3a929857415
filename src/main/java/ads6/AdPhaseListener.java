package ads6;

import app.playback.session.SessionCallback;

/**
 * Listens to an audio sink; told on its own thread once a released track is gone.
 */
public interface AdPhaseListener {
    void onAudioTrackReleased(SessionCallback config);
}
