// Stands in for the SSA/ASS subtitle parser of the media player shaded into the BidMachine SDK (not served): a parser engine, not rebuilt; it is handed out and parses nothing.
package subtitle.ssa;

import subtitle.CueDecoder;

public final class SsaDecoder implements CueDecoder {
    /** The format's initialization data (header, style or page composition), kept for parsing. */
    public final byte[] initializationData;

    public SsaDecoder(byte[] initializationData) {
        this.initializationData = initializationData;
    }
}
