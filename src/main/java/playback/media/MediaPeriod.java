/*
 * Contract for one playable period: prepared through a PeriodCallback, it exposes track groups,
 * turns track selections into sample streams, and supports seeking, discontinuity reads, buffer
 * discarding and loading.
 */
package playback.media;

import app.debug.SeekParameters;

import selection.TrackSelection;

public interface MediaPeriod extends ContinuableLoader {

    void discardBuffer(long positionUs);

    TrackGroups getTrackGroups();

    long seekToPosition(long positionUs, SeekParameters parameters);

    void maybeThrowPrepareError();

    long readDiscontinuity();

    void prepare(PeriodCallback callback, long positionUs);

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long seekToUs(long positionUs);

}
