package app.extractor;

/**
 * Maps a time value to the value used for seek interpolation.
 */
@SuppressWarnings("SpellCheckingInspection")
public interface PositionMapper {

    long mapTimeToPosition(long timeUs);

}
