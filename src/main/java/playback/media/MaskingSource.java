/*
 * Wraps a child MediaSource so callers get a timeline and periods before the child has reported
 * its own timeline. Until then it exposes either the child's initial timeline or a
 * PlaceholderTimeline. A period requested early is held in pendingPeriod and gets its real period
 * once onChildTimelineChanged arrives. Period ids are translated both ways: createPeriod and the
 * pending path turn the placeholder uid into the child's real period uid, and maskPeriodId turns
 * it back.
 */
package playback.media;

import android.util.Pair;

import common.DataSource;
import common.MediaItem;
import common.Timeline;
import common.Window;

import upstream.Allocator;

import util.Preconditions2;

public final class MaskingSource extends BaseMediaSource {
    /**
     * True only with lazy preparation and a single-window child; prepareSource then does nothing,
     * and createPeriod prepares the child instead.
     */
    public final boolean isAtomic;

    public final Window window;
    public final DataSource period;

    public MaskingTimeline timeline;

    /**
     * resetState clears timelineReceived and prepareRequested but leaves hasTimeline, so the last
     * known timeline and its uids survive a reset.
     */
    public boolean hasTimeline;
    public boolean timelineReceived;
    public boolean prepareRequested;

    /**
     * Only one early period is held, so a second createPeriod before the timeline arrives replaces
     * it.
     */
    public MaskingMediaPeriod pendingPeriod;

    public MaskingSource(MediaSource mediaSource, boolean useLazyPreparation) {
        super(mediaSource);
        this.isAtomic = useLazyPreparation && mediaSource.isSingleWindow();
        this.window = new Window();
        this.period = new DataSource();
        Timeline timeline = mediaSource.getInitialTimeline();

        // With an initial timeline the masking uids are null, so createPeriod and maskPeriodId
        // leave ids untouched.
        if (timeline != null) {
            this.timeline = new MaskingTimeline(timeline, null, null);
            this.hasTimeline = true;
        } else {
            this.timeline = new MaskingTimeline(new PlaceholderTimeline(mediaSource.getMediaItem()), Window.SINGLE_WINDOW_UID, MaskingTimeline.PLACEHOLDER_UID);
        }
    }

    @Override
    public final void prepareSource() {
        if (!isAtomic) {
            prepareRequested = true;
            prepareSourceInternal();
        }
    }

    @Override
    public final MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MaskingMediaPeriod maskingPeriod = new MaskingMediaPeriod(id, allocator, startPositionUs);
        // The new period must not yet have a source; releasePeriod later uses the child stored
        // here to release the inner period.
        Preconditions2.checkState(maskingPeriod.mediaSource == null);
        maskingPeriod.mediaSource = super.mediaSource;
        if (timelineReceived) {
            // Only an id with the placeholder uid is rewritten, and only once a real uid is known:
            // placeholder plus masking periodUid P gives an id with P.
            MediaPeriodId id2 = id.copyWithPeriodUid(timeline.periodUid != null && id.periodUid.equals(MaskingTimeline.PLACEHOLDER_UID) ? timeline.periodUid : id.periodUid);
            maskingPeriod.createPeriod(id2);
        } else {
            // Without a timeline, the period waits and the child is prepared at most once until
            // reset; onChildTimelineChanged completes it.
            pendingPeriod = maskingPeriod;
            if (!prepareRequested) {
                prepareRequested = true;
                prepareSourceInternal();
            }
        }
        return maskingPeriod;
    }

    /**
     * Requires a non-null pendingPeriod. Returns false when its uid is missing from the current
     * timeline; otherwise it stores a start position clamped into the period.
     */
    public final boolean resolvePendingPeriodPosition(long positionUs) {
        MaskingMediaPeriod mediaPeriod = pendingPeriod;
        int indexOfPeriod = timeline.getIndexOfPeriod(mediaPeriod.id.periodUid);
        if (indexOfPeriod == -1) {
            return false;
        }
        long positionUs2 = positionUs;
        timeline.getPeriod(indexOfPeriod, period, false);
        long periodDurationUs = period.durationUs;
        // A position at or past a known end moves to the last microsecond: duration 10,000,000 and
        // position 12,000,000 give 9,999,999, and duration 0 gives max(0, -1) = 0. The sentinel
        // tested is the duration PlaceholderTimeline reports, which skips clamping.
        if (periodDurationUs != -9223372036854775807L && positionUs >= periodDurationUs) {
            positionUs2 = Math.max(0L, periodDurationUs - 1);
        }
        mediaPeriod.preparePositionOverrideUs = positionUs2;
        return true;
    }

    @Override
    public final void onSourceReleased() {
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        MaskingMediaPeriod maskingPeriod = (MaskingMediaPeriod) mediaPeriod;
        if (maskingPeriod.mediaPeriod != null) {
            MediaSource source = maskingPeriod.mediaSource;
            source.releasePeriod(maskingPeriod.mediaPeriod);
        }
        // Dropping the pending period here stops a later timeline from creating an inner period
        // for it.
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }

    @Override
    public final void resetState() {
        timelineReceived = false;
        prepareRequested = false;
        super.resetState();
    }

    @Override
    public final void setMediaItem(MediaItem mediaItem) {
        // A known timeline keeps its structure and uids and only gets the new item; otherwise a
        // fresh placeholder carries it.
        if (hasTimeline) {
            MaskingTimeline maskingTimeline = timeline;
            MediaItemTimeline mediaItemTimeline = new MediaItemTimeline(maskingTimeline.timeline, mediaItem);
            timeline = new MaskingTimeline(mediaItemTimeline, maskingTimeline.windowUid, maskingTimeline.periodUid);
        } else {
            timeline = new MaskingTimeline(new PlaceholderTimeline(mediaItem), Window.SINGLE_WINDOW_UID, MaskingTimeline.PLACEHOLDER_UID);
        }
        mediaSource.setMediaItem(mediaItem);
    }

    @Override
    public final MediaPeriodId maskPeriodId(MediaPeriodId periodId) {
        // Reverses the mapping in createPeriod: an id with real uid P gets the placeholder uid,
        // and any other id is copied unchanged.
        return periodId.copyWithPeriodUid(timeline.periodUid != null && timeline.periodUid.equals(periodId.periodUid) ? MaskingTimeline.PLACEHOLDER_UID : periodId.periodUid);
    }

    @Override
    public final void onChildTimelineChanged(Timeline newTimeline) {
        MediaPeriodId period = null;
        // Later timelines keep the uids chosen at the first one and only re-clamp the pending
        // start position.
        if (timelineReceived) {
            timeline = new MaskingTimeline(newTimeline, timeline.windowUid, timeline.periodUid);
            if (pendingPeriod != null) {
                resolvePendingPeriodPosition(pendingPeriod.preparePositionOverrideUs);
            }
        } else {
            Pair<Object, Long> result;
            if (newTimeline.isEmpty()) {
                // An empty first timeline resolves no position, so a pending period keeps waiting.
                timeline = !hasTimeline ? new MaskingTimeline(newTimeline, Window.SINGLE_WINDOW_UID, MaskingTimeline.PLACEHOLDER_UID) : new MaskingTimeline(newTimeline, timeline.windowUid, timeline.periodUid);
            } else {
                Window window2 = window;
                newTimeline.getWindow(0, window2);
                long defaultPositionUs = window2.defaultPositionUs;
                Object newWindowUid = window2.uid;
                long durationUs = defaultPositionUs;
                // The pending request is its offset plus its period's position in the window; if
                // that equals the old window's default, the new default is used. Old default 0
                // with offset 0 takes a new default of 5,000,000, while an offset of 2,000,000 is
                // kept.
                if (pendingPeriod != null) {
                    long positionUs = pendingPeriod.timeOffsetUs;
                    timeline.getPeriodByUid(pendingPeriod.id.periodUid, this.period);
                    durationUs = (this.period.positionInWindowUs + positionUs);
                    timeline.getWindow(0, window2, 0);
                    if (durationUs == window2.defaultPositionUs) {
                        durationUs = defaultPositionUs;
                    }
                }
                result = newTimeline.getPeriodPositionUs(window2, this.period, 0, durationUs);
                Object newPeriodUid = result.first;
                long positionUs2 = ((Long) result.second).longValue();
                // Only a first-ever timeline sets the exposed uids; otherwise the earlier uids are
                // kept.
                timeline = !hasTimeline ? new MaskingTimeline(newTimeline, newWindowUid, newPeriodUid) : new MaskingTimeline(newTimeline, timeline.windowUid, timeline.periodUid);

                // An inner period is created only if the pending uid resolves, with its id given
                // the real uid as in createPeriod.
                if (pendingPeriod != null && resolvePendingPeriodPosition(positionUs2)) {
                    MediaPeriodId id = pendingPeriod.id.copyWithPeriodUid(timeline.periodUid != null && pendingPeriod.id.periodUid.equals(MaskingTimeline.PLACEHOLDER_UID) ? timeline.periodUid : pendingPeriod.id.periodUid);
                    period = id;
                }
            }
        }
        hasTimeline = true;
        timelineReceived = true;
        // The new timeline is published before the pending period is created.
        refreshSourceInfo(timeline);
        if (period != null) {
            pendingPeriod.createPeriod(period);
        }
    }
}
