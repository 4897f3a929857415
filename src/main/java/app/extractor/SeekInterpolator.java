package app.extractor;

import app.dispatch.NumberUtil;
import app.util.IntervalUtil;
import runnables.dispatch.ClampUtil;

/**
 * Holds the bounds of a seek search and interpolates seek positions.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class SeekInterpolator {

    public final long seekTimeUs;
    public final long targetTimeUs;
    public long startTimeUs;
    public long endTimeUs;
    public long lowerPosition;
    public long upperPosition;
    public final long offset;
    public long nextSearchPosition;

    /**
     * @param mode Selects the clamping helper used to compute the first search position.
     */
    public SeekInterpolator(long seekTimeUs, long targetTimeUs, long endTimeUs, long lowerPosition, long upperPosition, long offset, int mode) {
        switch (mode) {
            case 1:
                this.seekTimeUs = seekTimeUs;
                this.targetTimeUs = targetTimeUs;
                this.startTimeUs = 0L;
                this.endTimeUs = endTimeUs;
                this.lowerPosition = lowerPosition;
                this.upperPosition = upperPosition;
                this.offset = offset;
                nextSearchPosition = interpolateSeekPositionRange(targetTimeUs, 0L, endTimeUs, lowerPosition, upperPosition, offset);
                return;
            case 2:
                this.seekTimeUs = seekTimeUs;
                this.targetTimeUs = targetTimeUs;
                this.startTimeUs = 0L;
                this.endTimeUs = endTimeUs;
                this.lowerPosition = lowerPosition;
                this.upperPosition = upperPosition;
                this.offset = offset;
                nextSearchPosition = interpolateSeekPositionBounded(targetTimeUs, 0L, endTimeUs, lowerPosition, upperPosition, offset);
                return;
            default:
                this.seekTimeUs = seekTimeUs;
                this.targetTimeUs = targetTimeUs;
                this.startTimeUs = 0L;
                this.endTimeUs = endTimeUs;
                this.lowerPosition = lowerPosition;
                this.upperPosition = upperPosition;
                this.offset = offset;
                nextSearchPosition = interpolateSeekPosition(targetTimeUs, 0L, endTimeUs, lowerPosition, upperPosition, offset);
                return;
        }
    }

    /**
     * Interpolates a seek position based on time-to-position mapping.
     *
     * @param timeUs The time in microseconds to map
     * @param startTimeUs The start time in microseconds of the seek range
     * @param endTimeUs The end time in microseconds of the seek range
     * @param lowerPosition The lower bound of the seek range
     * @param upperPosition The upper bound of the seek range
     * @param additionalOffset An additional offset to apply to the calculated position
     * @return The interpolated seek position
     */
    public static long interpolateSeekPosition(
            long timeUs,
            long startTimeUs,
            long endTimeUs,
            long lowerPosition,
            long upperPosition,
            long additionalOffset
    ) {
        if (lowerPosition + 1L < upperPosition && startTimeUs + 1L < endTimeUs) {
            // Linear estimate, pulled back by a twentieth and clamped to the range.
            long estimatedOffset = (long) ((timeUs - startTimeUs) * ((float) (upperPosition - lowerPosition) / (endTimeUs - startTimeUs)));
            return NumberUtil.constrainValue(estimatedOffset + lowerPosition - additionalOffset - estimatedOffset / 20L, lowerPosition, upperPosition - 1L);
        }
        return lowerPosition;
    }

    public static long interpolateSeekPositionRange(long timeUs, long startTimeUs, long endTimeUs, long lowerPosition, long upperPosition, long additionalOffset) {
        if (lowerPosition + 1L < upperPosition && startTimeUs + 1L < endTimeUs) {
            long estimatedOffset = (long) ((timeUs - startTimeUs) * ((float) (upperPosition - lowerPosition) / (endTimeUs - startTimeUs)));
            return IntervalUtil.clampToRange(estimatedOffset + lowerPosition - additionalOffset - estimatedOffset / 20L, lowerPosition, upperPosition - 1L);
        }
        return lowerPosition;
    }

    public static long interpolateSeekPositionBounded(long timeUs, long startTimeUs, long endTimeUs, long lowerPosition, long upperPosition, long additionalOffset) {
        if (lowerPosition + 1L < upperPosition && startTimeUs + 1L < endTimeUs) {
            long estimatedOffset = (long) ((timeUs - startTimeUs) * ((float) (upperPosition - lowerPosition) / (endTimeUs - startTimeUs)));
            return ClampUtil.clamp(estimatedOffset + lowerPosition - additionalOffset - estimatedOffset / 20L, lowerPosition, upperPosition - 1L);
        }
        return lowerPosition;
    }
}
