/*
 * Extends the broadcaster with open, close, playback, mute, volume, movement and completion
 * events, forwarding each to every stored listener in list order with its arguments unchanged.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Every element must be an ExtendedViewListener: the methods below cast each one, so a plain
 * ViewListener throws ClassCastException on the first extended event, after the listeners before
 * it have already received that event.
 */
public final class DelegatingListener extends ListenerBroadcaster implements ExtendedViewListener {

    /**
     * The base events inherited from ListenerBroadcaster still reach all elements; only the
     * methods below need the wider type.
     */
    public DelegatingListener(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final void onOpen() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onOpen();
        }
    }

    @Override
    public final void onClose() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onClose();
        }
    }

    @Override
    public final void onPlay() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onPlay();
        }
    }

    @Override
    public final void onPause() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onPause();
        }
    }

    @Override
    public final void onMute() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onMute();
        }
    }

    @Override
    public final void onUnmute() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onUnmute();
        }
    }

    /**
     * Coordinates pass through as given, e.g. onMove(10f, 20f) reaches each listener as (10f,
     * 20f), and being primitives no listener can alter what the next one sees.
     */
    @Override
    public final void onMove(float x, float y) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onMove(x, y);
        }
    }

    @Override
    public final void onComplete() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onComplete();
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            ((ExtendedViewListener) iterator.next()).onVolumeChanged(volume);
        }
    }
}
