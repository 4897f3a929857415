// Stands in for the tx3g subtitle parser of the media player shaded into the BidMachine SDK (not served): a parser engine, not rebuilt; it is handed out and parses nothing.
package subtitle.tx3g;

import subtitle.CueDecoder;

public final class Tx3gDecoder implements CueDecoder {
    /** The format's initialization data (header, style or page composition), kept for parsing. */
    public final byte[] initializationData;

    public Tx3gDecoder(byte[] initializationData) {
        this.initializationData = initializationData;
    }
}
