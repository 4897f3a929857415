package app.tracks;

/** Gives the sink for a track id of a track type. */
public interface TrackProvider {
    TrackSink track(int id, int type);
}
