/*
 * Immutable pair of two ints, key and value.
 */
package media.mp4;

public final class Mp4SizeInfo {
    public final int key;
    public final int value;

    public Mp4SizeInfo(int key, int value) {
        this.key = key;
        this.value = value;
    }
}
