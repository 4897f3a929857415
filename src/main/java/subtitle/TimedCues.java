package subtitle;

import java.util.List;

import cue.SubtitleCue;

/** Cues shown together from a start time for a duration (C.TIME_UNSET, Long.MIN_VALUE + 1, when unknown). */
public final class TimedCues {

    public final List<SubtitleCue> cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCues(List<SubtitleCue> cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
