package app.extractor;

import app.dispatch.NumberUtil;

import java.util.Arrays;

/**
 * An index of chunks of media samples.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class ChunkIndex implements SeekMap {

    /**
     * The number of chunks in the index.
     */
    public final int length;

    /**
     * The size of each chunk.
     */
    public final int[] sizes;

    /**
     * The byte offset of each chunk.
     */
    public final long[] offsets;

    /**
     * The duration of each chunk, in microseconds.
     */
    public final long[] durationsUs;

    /**
     * The media time of each chunk, in microseconds.
     */
    public final long[] timesUs;

    /**
     * The total duration, in microseconds.
     */
    public final long durationUs;

    /**
     * @param sizes {@link #sizes}.
     * @param offsets {@link #offsets}.
     * @param durationsUs {@link #durationsUs}.
     * @param timesUs {@link #timesUs}.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;

        length = sizes.length;
        if (length > 0) {
            durationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            durationUs = 0;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        int chunkIndex = NumberUtil.binarySearchFloor(timesUs, timeUs, true);
        SeekPoint seekPoints = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        if (timesUs[chunkIndex] >= timeUs || chunkIndex == length - 1) {
            return new SeekPoints(seekPoints, seekPoints);
        } else {
            SeekPoint nextSeekPoints = new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekPoints(seekPoints, nextSeekPoints);
        }
    }

    @Override
    public final String toString() {
        return "ChunkIndex(" + "length=" + length +
                ", sizes=" + Arrays.toString(sizes) +
                ", offsets=" + Arrays.toString(offsets) +
                ", timeUs=" + Arrays.toString(timesUs) +
                ", durationsUs=" + Arrays.toString(durationsUs) +
                ')';
    }
}
