package app.extractor;

/** Maps a time in a media stream to the byte positions a seek to it starts from. */
public interface SeekMap {

    boolean isSeekable();

    /** The stream's duration in microseconds, or -9223372036854775807 when it is not known. */
    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);
}
