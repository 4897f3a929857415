package app.subtitles;

import java.util.List;

/** Cues indexed by event times. */
public interface CueTimeline {
    List<?> getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
