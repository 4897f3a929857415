package emoji;

/** Told of each emoji found in a text; getResult gives the text with its spans. */
public interface EmojiCallback {
    boolean handleEmoji(CharSequence sequence, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
