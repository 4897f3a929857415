package joiner;

/** Joins entries with a separator. */
public class TextJoiner {

    public final String separator;

    public TextJoiner(String separator) {
        this.separator = separator;
    }

    /** The text of a part: a CharSequence as it is, anything else by toString ("null" for null). */
    public static CharSequence toCharSequence(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }

    /** The builder's text followed by the two parts. */
    public static String concat(StringBuilder builder, Object second, Object third) {
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
