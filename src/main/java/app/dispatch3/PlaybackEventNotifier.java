/*
 * Captures an event snapshot and three numbers, then replays them as one load-progress callback on
 * whatever listener it is handed.
 */
package app.dispatch3;

import runnables.dispatch.ListenerEvent;

public final class PlaybackEventNotifier implements ListenerEvent {
    public final PlaybackEventData eventData;
    public final int reason;
    public final long positionMs;
    public final long durationMs;

    public PlaybackEventNotifier(
            final PlaybackEventData eventData, final int reason, final long positionMs, final long durationMs) {
        this.eventData = eventData;
        this.reason = reason;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    /**
     * Passes reason as loadTaskId, and positionMs and durationMs as bytesLoaded and bytesTotal, in
     * that order.
     */
    @Override
    public final void invoke(final Object listener) {
        ((PlaybackEventListener) listener)
                .onLoadProgress(eventData, reason, positionMs, durationMs);
    }
}
