// Stands in for an ad SDK's data dispatcher (not served in that form): hands a request's data to its listener.
package playback;

public final class PlaybackDispatcher {
    private PlaybackDispatcher() {
    }

    public static void dispatch(long requestId, datafeed.DataChunk data, datafeed.DataCallback listener) {
        if (listener != null) {
            listener.onData(requestId, data);
        }
    }
}
