package media.box;

/**
 * An MP4 box: its four-character type and the kind its subclass gives.
 */
public abstract class Mp4Box {

    public final int type;
    public final int kind;

    public Mp4Box(int type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    /**
     * Spells a box type as its four characters, most significant byte first: 0x6D6F6F76 gives "moov".
     */
    public static String typeToString(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }
}
