/*
 * Forwards video playback events (start, pause, resume, completion, mute changes, volume, skip and
 * progress) to every child in list order, alongside the ad callbacks the base class already fans
 * out. Each element is cast to VideoListener only when an event arrives, so a child that does not
 * implement it throws ClassCastException at that point, after the children before it have already
 * been notified.
 */
package ads.listeners;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeVideoListener extends CompositeAdListener implements VideoListener {

    public CompositeVideoListener(final ArrayList adListeners) {
        super(adListeners);
    }

    @Override
    public final void onVideoStarted() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoStarted();
    }

    @Override
    public final void onVideoPaused() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoPaused();
    }

    @Override
    public final void onVideoResumed() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoResumed();
    }

    @Override
    public final void onVideoCompleted() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoCompleted();
    }

    @Override
    public final void onVideoMuted() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoMuted();
    }

    @Override
    public final void onVideoUnmuted() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoUnmuted();
    }

    /**
     * Both the old and the new volume reach each child exactly as received; nothing is computed
     * from them here.
     */
    @Override
    public final void onVideoVolumeChanged(final float oldVolume, final float newVolume) {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoVolumeChanged(oldVolume, newVolume);
    }

    @Override
    public final void onVideoSkipped() {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoSkipped();
    }

    /**
     * The progress value is passed through as given, with no range check or clamping.
     */
    @Override
    public final void onVideoProgress(final float percentage) {
        Iterator iterator = (Iterator) listeners.iterator();
        while (iterator.hasNext()) ((VideoListener) iterator.next()).onVideoProgress(percentage);
    }
}
