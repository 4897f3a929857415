/*
 * Tokenizes CSS straight from a ParsableByteArray, moving its position past whatever it consumes.
 * Whitespace and block comments are skipped first, then a run of identifier characters or else one
 * single character is returned. VOICE_PATTERN captures the name inside [voice="..."], and
 * FONT_SIZE_PATTERN splits a size such as 1.5em into "1.5" and "em".
 */
package webvtt;

import androidx.media3.common.util.ParsableByteArray;
import java.util.regex.Pattern;

/**
 * Reads the CSS of WebVTT STYLE blocks token by token.
 */
public class CssParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableByteArray buffer = new ParsableByteArray();
    public final StringBuilder builder = new StringBuilder();

    public static void skipWhitespaceAndComments(ParsableByteArray input) {
        boolean skipping = true;
        // Repeats until a pass skips neither whitespace nor a comment, so space, comment, space is
        // all consumed; the bytesLeft check keeps skipWhitespace from reading past the end.
        while (input.bytesLeft() > 0 && skipping) {
            skipping = skipWhitespace(input) || skipComment(input);
        }
    }

    /**
     * The next identifier (letters, digits, '#', '-', '.', '_'), or else the next single
     * character; null at the end of the data.
     */
    public static String parseNextToken(ParsableByteArray input, StringBuilder builder) {
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String identifier = parseIdentifier(input, builder);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        // No identifier starts here, so one byte becomes the token, e.g. '{' or ':'; non-ASCII
        // UTF-8 comes back one byte at a time.
        return String.valueOf((char) input.readUnsignedByte());
    }

    public static String parsePropertyName(ParsableByteArray input, StringBuilder builder) {
        return parseIdentifier(input, builder);
    }

    private static String parseIdentifier(ParsableByteArray input, StringBuilder builder) {
        // The builder is shared scratch; clearing it keeps a previous token out of this one.
        builder.setLength(0);
        int position = input.getPosition();
        int limit = input.limit();
        while (position < limit) {
            // Peeks at the raw array without moving the position, so nothing is consumed until the
            // run's length is known.
            char c = (char) input.getData()[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '#' || c == '-' || c == '.' || c == '_') {
                builder.append(c);
                position++;
            } else {
                break;
            }
        }
        // Advances by exactly the run's length; an empty run leaves the position unchanged, which
        // parseNextToken relies on to fall back to a single character.
        input.skipBytes(position - input.getPosition());
        return builder.toString();
    }

    private static boolean skipWhitespace(ParsableByteArray input) {
        // Reads without a bounds check, so callers must ensure at least one byte remains, as
        // skipWhitespaceAndComments does.
        char c = (char) input.getData()[input.getPosition()];
        if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
            input.skipBytes(1);
            return true;
        }
        return false;
    }

    /** Skips a block comment; an unclosed comment runs to the end of the data. */
    private static boolean skipComment(ParsableByteArray input) {
        int position = input.getPosition();
        int limit = input.limit();
        byte[] data = input.getData();
        if (position + 2 > limit || data[position] != '/' || data[position + 1] != '*') {
            return false;
        }
        position += 2;
        while (position + 1 < limit) {
            if (data[position] == '*' && data[position + 1] == '/') {
                input.skipBytes(position + 2 - input.getPosition());
                return true;
            }
            position++;
        }
        input.skipBytes(limit - input.getPosition());
        return true;
    }
}
