/*
 * Adds open, close, playback, mute, volume, movement and completion events to the view events of
 * ViewListener.
 */
package app.listeners;

public interface ExtendedViewListener extends ViewListener {

    void onOpen();

    void onClose();

    void onPlay();

    void onPause();

    void onMute();

    void onUnmute();

    void onMove(float x, float y);

    void onComplete();

    void onVolumeChanged(float volume);
}
