// Stands in for the SubRip subtitle parser of the media player shaded into the BidMachine SDK (not served): a parser engine, not rebuilt; it is handed out and parses nothing.
package subtitle.subrip;

import subtitle.CueDecoder;

public final class SubripDecoder implements CueDecoder {
    public SubripDecoder() {
    }
}
