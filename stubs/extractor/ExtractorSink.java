// Stand-in for a media player library internal (renamed; not served in this form): an extractor output.
package extractor;

/** Receives an extractor's tracks and seek map. */
public interface ExtractorSink {
    TrackSink track(int id, int type);

    void endTracks();

    void seekMap(SeekDescriptor seekMap);
}
