// Stand-in for a media player library internal (renamed; not served in this form): an extractor track output.
package extractor;

/** Receives one track's samples. */
public interface TrackSink {
}
