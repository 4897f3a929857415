// Stands in for the media3 ExtractorOutput shaded into the BidMachine SDK (not served).
package px;

public interface ExtractorSink {
    TrackSink track(int id, int type);
}
