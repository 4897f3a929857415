// Stands in for the TTML subtitle parser of the media player shaded into the BidMachine SDK (not served): a parser engine, not rebuilt; it is handed out and parses nothing.
package subtitle.ttml;

import subtitle.CueDecoder;

public final class TtmlDecoder implements CueDecoder {
    public TtmlDecoder() {
    }
}
