package media.common;

/**
 * The payload bytes of a box or sample.
 */
public final class Mp4Sample {

    public final byte[] data;

    public Mp4Sample(byte[] data) {
        this.data = data;
    }
}
