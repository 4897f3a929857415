// Stands in for the media3 TrackOutput shaded into the BidMachine SDK (not served).
package px;

import io.bidmachine.media3.common.b_2;
import rw.ParsableBytes;

public interface TrackSink {
    void setFormat(b_2 format);

    void writeData(ParsableBytes data, int length, int part);

    void writeMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
