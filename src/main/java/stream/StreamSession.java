package stream;

import streamevents.StreamEvent;

/** A stream session that takes its events. */
public interface StreamSession {
    void onStreamEvent(StreamEvent event);
}
