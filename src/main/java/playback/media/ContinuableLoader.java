/*
 * Loader contract: buffered and next-load positions, loading state, continue-loading requests and
 * buffer re-evaluation.
 */
package playback.media;

import app.debug.LoadingInfo;

public interface ContinuableLoader {

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    boolean continueLoading(LoadingInfo loadingInfo);

    void reevaluateBuffer(long positionUs);
}
