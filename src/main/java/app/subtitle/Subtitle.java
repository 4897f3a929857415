package app.subtitle;

import java.util.List;

/** Subtitle cues by time, with the times at which what is shown changes. */
public interface Subtitle {
    List<Cue> getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
