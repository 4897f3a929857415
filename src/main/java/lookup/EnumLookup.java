package lookup;

/** Maps a wire number to its enum value. */
public interface EnumLookup {
    Object a(int number);
}
