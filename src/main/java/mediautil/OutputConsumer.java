package mediautil;

import subtitle.TimedCues;

/** Receives the cues a subtitle parser produced. */
public interface OutputConsumer {
    void accept(TimedCues cues);
}
