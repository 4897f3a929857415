package datafeed;

/** Receives the data of a request as it arrives. */
public interface DataCallback {
    void onData(long requestId, DataChunk data);
}
