/*
 * Holds one timestamp and uses it in three roles. apply reads last_metrics_upload_ms and pairs it
 * with the timestamp in an UploadTimes. get supplies a reschedule message that contains the
 * timestamp. invoke, for the owner's active PlaybackSession, marks the PlayerCore's init as
 * rescheduled and posts a ReinitRunnable carrying the timestamp.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.ads.util.TaggedWrapper;
import app.dispatch4.DispatchHolder;

import callbacks.ListenerEvent;
import formatting.BundleUtils;
import metrics.UploadTimes;
import playback.PlaybackSession;
import playback.PlayerCore;
import playback.ReinitRunnable;
import playback.SessionController;
import suppliers.AppUpdateOptions;

public final class UploadRescheduler implements Transformer, ListenerEvent, AppUpdateOptions {
    public final long timestampMs;

    public UploadRescheduler(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    @Override
    public final Object apply(Object obj) {
        long timestamp = this.timestampMs;
        // Only the first row is read. If the table is empty, moveToNext returns false and
        // getLong(0) throws CursorIndexOutOfBoundsException; the finally block still closes the
        // cursor.
        Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            rawQuery.moveToNext();
            // UploadTimes receives the stored upload time first and this object's timestamp
            // second.
            obj = new UploadTimes(rawQuery.getLong(0), timestamp);
            return obj;
        } finally {
            rawQuery.close();
        }
    }

    @Override
    public final Object get() {
        return BundleUtils.surround(this.timestampMs, "reschedule init request (", ")");
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackSession playbackSession = (PlaybackSession) obj;
        SessionController sessionController = playbackSession.owner;
        // Only the owner's current activeSession acts, so events from any other session are
        // ignored. A null listenerWrapper makes the call a no-op. initRescheduled is set before
        // the handler check, so it becomes true even when no handler exists to post to.
        if (playbackSession.equals(sessionController.activeSession)) {
            TaggedWrapper taggedWrapper = sessionController.listenerWrapper;
            if (taggedWrapper != null) {
                PlayerCore playerCore = (PlayerCore) taggedWrapper.value;
                playerCore.initRescheduled = true;
                long timestamp = this.timestampMs;
                DispatchHolder dispatchHolder = playerCore.eventDispatcher;
                Handler handler = (Handler) dispatchHolder.primary;
                if (handler != null) {
                    // Handler.post runs the reinit later on the handler's own thread, not within
                    // this call.
                    handler.post(new ReinitRunnable(dispatchHolder, timestamp));
                }
            }
        }
    }
}
