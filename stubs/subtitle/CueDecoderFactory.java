// Stands in for the subtitle parser factory type of the media player shaded into the BidMachine SDK (not served).
package subtitle;

import io.bidmachine.media3.common.b_2;

public interface CueDecoderFactory {
    boolean supportsFormat(b_2 format);

    CueDecoder createDecoder(b_2 format);
}
