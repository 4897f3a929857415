// Stands in for the subtitle parser type of the media player shaded into the BidMachine SDK (not served): what a decoder factory hands out.
package subtitle;

public interface CueDecoder {
}
