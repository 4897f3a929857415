package counters;

/**
 * Counts of what a decoder did. Writers and readers lock the object.
 */
public final class CodecCounters {
    public int decoderInitCount;
    public int decoderReleaseCount;
    public int queuedInputBufferCount;
    public int renderedOutputBufferCount;
    public int skippedOutputBufferCount;
    public int droppedBufferCount;
}
