package app.cues;

import app.subtitle.Cue;

/** A cue with the time it starts showing. */
public final class CueInfo {
    public final Cue cue;
    public final long startTimeUs;

    public CueInfo(Cue cue, long startTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
    }
}
