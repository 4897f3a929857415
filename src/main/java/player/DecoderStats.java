package player;

/** Counters of a decoder; updates happen under the object's lock. */
public class DecoderStats {
    public int decoderInitCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
    public int skippedOutputBufferCount;
}
