/*
 * Receives completion, error and cancel callbacks for Loader runs and forwards them to the owning
 * object. With type 0 it checks TimeClient after the load and either initializes the
 * AdLoadController or reports an error. Otherwise it dispatches load events for a ParsingLoadable
 * and stores the parsed result as a clock offset on the MediaLoader before processing the
 * manifest.
 */
package media.loader;

import android.net.Uri;

import app.mediation.bridge.AdLoadController;

import media.datasource.ByteCountingDataSource;

import events.EventDispatcher;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.Map;

import loadinfo.LoadEventInfo;

import mediasource.MediaLoader;

import upstream.LoadErrorAction;
import upstream.Loadable;
import upstream.Loader;
import upstream.LoaderCallback;
import upstream.ParsingLoadable;

// type 0 wraps an AdLoadController, any other type a MediaLoader
public final class MediaLoadCallback implements LoaderCallback {
    /**
     * Selects which of the two roles every callback plays; fixed at construction.
     */
    public final int type;
    /**
     * Cast to AdLoadController or MediaLoader according to type, so a mismatch throws
     * ClassCastException on the first callback.
     */
    public final Object source;

    public MediaLoadCallback(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    private final void onLoadCanceledNoOp(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public final LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        switch (this.type) {
            case 0:
                ((MediaLoader) ((AdLoadController) this.source).mediaLoader).onTimeSyncError(error);
                return Loader.DONT_RETRY;
            default:
                {
                    ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                    MediaLoader mediaLoader = (MediaLoader) this.source;
                    EventDispatcher dispatcher = mediaLoader.eventDispatcher;
                    Object lock = LoadEventInfo.LOCK;
                    long loadTaskId = parsingLoadable.loadTaskId;
                    ByteCountingDataSource dataSource = parsingLoadable.dataSource;
                    Uri uri = dataSource.lastUri;
                    Map headers = dataSource.lastHeaders;
                    // Listeners get the error event before onTimeSyncError runs.
                    dispatcher.loadError(new LoadEventInfo(headers, loadDurationMs), parsingLoadable.type, error, true);
                    mediaLoader.onTimeSyncError(error);
                    return Loader.DONT_RETRY;
                }
        }
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (this.type) {
            case 0:
                {
                    AdLoadController controller = (AdLoadController) this.source;
                    boolean initialized;
                    // TimeClient.initialized is read under its lock so the value set during the
                    // load is seen on this thread.
                    synchronized (TimeClient.LOCK) {
                        initialized = TimeClient.initialized;
                    }
                    if (!initialized) {
                        // A completed load that left TimeClient uninitialized is still treated as
                        // a failure, wrapped in an IOException with a
                        // ConcurrentModificationException cause.
                        ConcurrentModificationException cause = new ConcurrentModificationException();
                        IOException error = new IOException(cause);
                        ((MediaLoader) controller.mediaLoader).onTimeSyncError(error);
                    } else {
                        controller.onInitialized();
                    }
                    return;
                }
            default:
                {
                    ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                    MediaLoader mediaLoader = (MediaLoader) this.source;
                    Object lock = LoadEventInfo.LOCK;
                    long loadTaskId = parsingLoadable.loadTaskId;
                    ByteCountingDataSource dataSource = parsingLoadable.dataSource;
                    Uri uri = dataSource.lastUri;
                    Map headers = dataSource.lastHeaders;
                    LoadEventInfo info = new LoadEventInfo(headers, loadDurationMs);
                    mediaLoader.eventDispatcher.loadCompleted(info, parsingLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                    // Offset between the loaded server time and the local clock
                    mediaLoader.elapsedRealtimeOffsetMs = (Long) parsingLoadable.result - elapsedRealtimeMs;
                    mediaLoader.processManifest(true);
                    return;
                }
        }
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // A cancelled type 0 load is ignored; for a MediaLoader the loadable and its duration go
        // to onLoadCanceled.
        switch (type) {
            case 0:
                break;
            default:
                {
                    ParsingLoadable parsingLoadable = (ParsingLoadable) loadable;
                    ((MediaLoader) source).onLoadCanceled(parsingLoadable, loadDurationMs);
                    break;
                }
        }
    }
}
