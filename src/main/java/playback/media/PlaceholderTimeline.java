/*
 * Timeline with exactly one window and one period, built from a media item alone, which
 * MaskingSource shows while no real timeline is known. The window and period ignore the index
 * requested, and the period's uid is MaskingTimeline.PLACEHOLDER_UID, which MaskingSource later
 * maps to the child's real uid.
 */
package playback.media;

import common.AdPlaybackState;
import common.DataSource;
import common.MediaItem;
import common.Timeline;
import common.Window;

public final class PlaceholderTimeline extends Timeline {

    public final MediaItem mediaItem;

    public PlaceholderTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // The comparison is by identity, so only the PLACEHOLDER_UID object itself is found, at
        // index 0, and any other object gives -1.
        return uid == MaskingTimeline.PLACEHOLDER_UID ? 0 : -1;
    }

    @Override
    public final DataSource getPeriod(int periodIndex, DataSource period, boolean setIds) {
        // The first two values passed to set are 0 and the placeholder uid when setIds is true,
        // and null otherwise; the duration is the same sentinel that MaskingSource skips when
        // clamping.
        Object tag = setIds ? Integer.valueOf(0) : null;
        Object uid = setIds ? MaskingTimeline.PLACEHOLDER_UID : null;
        period.set(tag, uid, 0, -9223372036854775807L, 0, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return MaskingTimeline.PLACEHOLDER_UID;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        Object uid = Window.SINGLE_WINDOW_UID;
        boolean isClosed = false;
        boolean isSeekable = true;
        long defaultPositionUs = -9223372036854775807L;
        long durationUs = -9223372036854775807L;
        long elapsedRealtimeEpochOffsetMs = -9223372036854775807L;
        Object manifest = null;
        long liveOffsetMs = 0;
        int positionInFirstPeriodUs = 0;
        long windowOffsetInFirstPeriodUs = 0;
        window.set(mediaItem, manifest, defaultPositionUs, durationUs, elapsedRealtimeEpochOffsetMs, isClosed, isSeekable, manifest, liveOffsetMs, durationUs, positionInFirstPeriodUs, windowOffsetInFirstPeriodUs);
        // The window is flagged as a placeholder after set fills it from the media item with no
        // manifest.
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }
}
