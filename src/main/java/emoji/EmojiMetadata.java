package emoji;

/** What is known of one emoji: its id and flags (bit 4: leave the text as it is). */
public class EmojiMetadata {
    public final int id;
    public final int flags;

    public EmojiMetadata(int id, int flags) {
        this.id = id;
        this.flags = flags;
    }
}
