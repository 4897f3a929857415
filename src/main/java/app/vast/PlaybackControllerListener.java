package app.vast;

import app.lambdas.ControllerEvent;

/** Told how the ad controller's playback goes. */
public interface PlaybackControllerListener {
    void onFinished();

    void onResumed();

    void onInterrupted();

    void onAdvance();

    void onEvent(ControllerEvent event);
}
