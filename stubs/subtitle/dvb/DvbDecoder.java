// Stands in for the DVB subtitle parser of the media player shaded into the BidMachine SDK (not served): a parser engine, not rebuilt; it is handed out and parses nothing.
package subtitle.dvb;

import subtitle.CueDecoder;

public final class DvbDecoder implements CueDecoder {
    /** The format's initialization data (header, style or page composition), kept for parsing. */
    public final byte[] initializationData;

    public DvbDecoder(byte[] initializationData) {
        this.initializationData = initializationData;
    }
}
