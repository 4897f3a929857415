package datafeed;

/** A piece of data that arrived for a request. */
public final class DataChunk {

    public final byte[] bytes;

    public DataChunk(byte[] bytes) {
        this.bytes = bytes;
    }
}
