package app.push;

/**
 * Whether a decoder was reused for a new format, and why not when it was not.
 */
public class DecoderReuseInfo {
    public final String decoderName;
    public final int result;

    public DecoderReuseInfo(String decoderName, int result) {
        this.decoderName = decoderName;
        this.result = result;
    }
}
