package app.tracks;

import app.format.MediaFormat;

/** Receives a track's format. */
public interface TrackSink {
    void format(MediaFormat format);
}
