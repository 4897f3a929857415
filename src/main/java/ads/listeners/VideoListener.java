/*
 * Ad listener extended with video events: start, pause, resume, completion, mute toggles, volume
 * change, skip and progress.
 */
package ads.listeners;

public interface VideoListener extends AdListener2 {

    void onVideoStarted();

    void onVideoPaused();

    void onVideoResumed();

    void onVideoCompleted();

    void onVideoMuted();

    void onVideoUnmuted();

    void onVideoVolumeChanged(final float oldVolume, final float newVolume);

    void onVideoSkipped();

    void onVideoProgress(final float percentage);
}
