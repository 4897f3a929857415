/*
 * Answers seek requests for a stream treated as constant bitrate. getSeekPoints passes the
 * requested time through the PositionMapper, then SeekInterpolator.interpolateSeekPosition
 * estimates a byte position between lowerPosition and upperPosition over the time span 0 to
 * endTimeUs. The same point is returned as both seek candidates.
 */
package app.extractor;

@SuppressWarnings("SpellCheckingInspection")
public final class ConstantBitrateSeekMap implements SeekMap {

    public final PositionMapper positionMapper;
    public final long endTimeUs;
    public final long lowerPosition;
    public final long upperPosition;
    public final long offset;

    public final long durationUs;

    public ConstantBitrateSeekMap(PositionMapper positionMapper, long durationUs, long endTimeUs, long lowerPosition, long upperPosition, long offset) {
        this.positionMapper = positionMapper;
        this.durationUs = durationUs;
        this.endTimeUs = endTimeUs;
        this.lowerPosition = lowerPosition;
        this.upperPosition = upperPosition;
        this.offset = offset;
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
        long mappedTimeUs = positionMapper.mapTimeToPosition(timeUs);
        // With lower 0, upper 1000, end 100, offset 0 and a mapped time of 50, the estimate is 50
        // * 10 = 500, and removing a twentieth gives 475.
        long seekPosition = SeekInterpolator.interpolateSeekPosition(mappedTimeUs, 0L, endTimeUs, lowerPosition, upperPosition, offset);
        // The point carries the caller's timeUs, not the mapped value.
        SeekPoint seekPoints = new SeekPoint(timeUs, seekPosition);
        return new SeekPoints(seekPoints, seekPoints);
    }
}
