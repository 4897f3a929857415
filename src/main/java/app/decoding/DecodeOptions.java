package app.decoding;

/** Options for decoding an image; software decoding keeps the pixels readable. */
public class DecodeOptions {
    public boolean software;
}
