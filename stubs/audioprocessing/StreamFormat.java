// Stand-in for a media player library internal (renamed; not served in this form): an audio stream format.
package audioprocessing;

/** Sample rate, channel count and encoding of an audio stream. */
public final class StreamFormat {
    public static final StreamFormat NOT_SET = new StreamFormat(-1, -1, -1);

    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public StreamFormat(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }
}
