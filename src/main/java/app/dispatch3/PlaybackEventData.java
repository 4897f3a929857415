/*
 * Holds an immutable snapshot of one playback event: when it happened, the current timeline,
 * window, period and position, the same four values for a previous state, and the total buffered
 * duration. Equality and hashing cover all ten fields, so two snapshots are interchangeable as map
 * keys exactly when every field matches.
 */
package app.dispatch3;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.source.h0_2;

import java.util.Objects;

import androidx.media3.common.Timeline;

public final class PlaybackEventData {

    public final long eventTimeMs;
    public final Timeline timeline;
    public final int windowIndex;
    public final h0_2 mediaPeriodId;
    public final long positionMs;

    /**
     * These mirror the four current fields for an earlier state; the constructor enforces no
     * relation between the two sets.
     */
    public final Timeline previousTimeline;
    public final int previousWindowIndex;
    public final h0_2 previousMediaPeriodId;
    public final long previousPositionMs;

    public final long totalBufferedDurationMs;

    public PlaybackEventData(
            long eventTimeMs,
            Timeline timeline,
            int windowIndex,
            h0_2 mediaPeriodId,
            long positionMs,
            Timeline previousTimeline,
            int previousWindowIndex,
            h0_2 previousMediaPeriodId,
            long previousPositionMs,
            long totalBufferedDurationMs) {
        this.eventTimeMs = eventTimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.positionMs = positionMs;
        this.previousTimeline = previousTimeline;
        this.previousWindowIndex = previousWindowIndex;
        this.previousMediaPeriodId = previousMediaPeriodId;
        this.previousPositionMs = previousPositionMs;
        this.totalBufferedDurationMs = totalBufferedDurationMs;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // A null argument or one of a different class is unequal; since the class is final, the
        // check rejects only foreign types.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlaybackEventData that = (PlaybackEventData) o;
        // The cheap primitive fields are compared first, and the object fields use Objects.equals,
        // so a null field equals only a null field.
        return eventTimeMs == that.eventTimeMs
                && windowIndex == that.windowIndex
                && positionMs == that.positionMs
                && previousWindowIndex == that.previousWindowIndex
                && previousPositionMs == that.previousPositionMs
                && totalBufferedDurationMs == that.totalBufferedDurationMs
                && Objects.equals(timeline, that.timeline)
                && Objects.equals(mediaPeriodId, that.mediaPeriodId)
                && Objects.equals(previousTimeline, that.previousTimeline)
                && Objects.equals(previousMediaPeriodId, that.previousMediaPeriodId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, keeping equal snapshots' hashes equal;
        // the primitives are boxed for Objects.hash.
        return Objects.hash(
                eventTimeMs,
                timeline,
                windowIndex,
                mediaPeriodId,
                positionMs,
                previousTimeline,
                previousWindowIndex,
                previousMediaPeriodId,
                previousPositionMs,
                totalBufferedDurationMs);
    }
}
