/*
 * Carries a window index and position into a position-advanced callback on whatever listener it is
 * handed.
 */
package app.dispatch3;

import runnables.dispatch.ListenerEvent;

public final class TimedEventNotifier implements ListenerEvent {

    public final int windowIndex;
    public final long positionMs;

    public TimedEventNotifier(
            final PlaybackEventData eventData, final int windowIndex, final long positionMs) {

        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /**
     * The default listener method is empty, so this has no effect unless the listener overrides
     * onPositionAdvanced.
     */
    @Override
    public final void invoke(final Object listener) {
        ((PlaybackEventListener) listener).onPositionAdvanced(windowIndex, positionMs);
    }
}
