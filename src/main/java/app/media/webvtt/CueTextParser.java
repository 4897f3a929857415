/*
 * Offers two static helpers for reading WebVTT. parseSettings writes each recognised setting into
 * a CueInfoBuilder's fields. parseText turns cue markup into a SpannedString with bold, italic and
 * underline spans. It keeps a stack of open tags, each paired with the text offset where it
 * opened; a closing tag pops entries until it finds its match and spans the text between, and tags
 * still open at the end are closed there. Neither method keeps state between calls.
 */
package app.media.webvtt;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.media3.common.text.Cue;

import java.util.ArrayDeque;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads a WebVTT cue's settings list and its marked-up text.
 */
public final class CueTextParser {
    /** A cue timing line: start --> end, then the settings. */
    public static final Pattern HEADER_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    private CueTextParser() {
    }

    /**
     * Applies each "name:value" setting; unknown names and malformed values are skipped.
     */
    public static void parseSettings(String settings, CueInfoBuilder builder) {
        // Settings are split on runs of whitespace. A blank string gives one empty token, which
        // the colon check then skips.
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            // A token with no colon, or one that starts with a colon, has no name and is ignored.
            if (colon <= 0) continue;
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            try {
                switch (name) {
                    case "line": {
                        int comma = value.indexOf(',');
                        String line = comma == -1 ? value : value.substring(0, comma);
                        // The anchor is stored before the number is parsed, so in line:abc,end the
                        // anchor still changes even though the line value is rejected. For
                        // line:10%,end the result is a fraction line of 0.1 with an end anchor;
                        // line:-2 becomes line number -2. A non-integer such as 1.5 throws and is
                        // caught below.
                        if (comma != -1) builder.lineAnchor = anchor(value.substring(comma + 1));
                        if (line.endsWith("%")) {
                            builder.line = percent(line);
                            builder.lineType = Cue.LINE_TYPE_FRACTION;
                        } else {
                            builder.line = Integer.parseInt(line);
                            builder.lineType = Cue.LINE_TYPE_NUMBER;
                        }
                        break;
                    }
                    case "position": {
                        int comma = value.indexOf(',');
                        if (comma != -1) builder.positionAnchor = anchor(value.substring(comma + 1));
                        // Position must be a percentage: position:30%,line-left gives 0.3 with a
                        // start anchor, while position:30 throws and keeps the earlier position.
                        builder.position = percent(comma == -1 ? value : value.substring(0, comma));
                        break;
                    }
                    case "align":
                        builder.textAlignment = alignment(value);
                        break;
                    case "size":
                        builder.size = percent(value);
                        break;
                    case "vertical":
                        builder.verticalType = "rl".equals(value) ? Cue.VERTICAL_TYPE_RL
                                : "lr".equals(value) ? Cue.VERTICAL_TYPE_LR : Cue.TYPE_UNSET;
                        break;
                    default:
                }
            } catch (NumberFormatException e) {
                // a malformed value leaves the default in place
            }
        }
    }

    /**
     * Drops the tags of the cue text, turning b, i and u into spans, and decodes the character
     * references. Styles from a style block are not applied.
     */
    public static SpannedString parseText(String id, String markup, List<Object> styles) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // open and openNames are parallel stacks: every push and pop touches both, so their sizes
        // always match.
        ArrayDeque<int[]> open = new ArrayDeque<>();
        ArrayDeque<String> openNames = new ArrayDeque<>();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int end = markup.indexOf('>', i);
                // An unterminated tag runs to the end of the markup, so everything after the < is
                // dropped.
                if (end == -1) end = markup.length();
                String tag = markup.substring(i + 1, end).trim();
                i = end + 1;
                if (tag.startsWith("/")) {
                    String name = tagName(tag.substring(1));
                    // A closing tag also closes every tag opened after its match. For
                    // <b><i>x</b>y, both the i span and the b span cover only x. A closing tag
                    // with no open match empties the whole stack.
                    while (!openNames.isEmpty()) {
                        String top = openNames.pop();
                        int start = open.pop()[0];
                        applySpan(text, top, start);
                        if (top.equals(name)) break;
                    }
                } else if (!tag.isEmpty() && Character.isLetter(tag.charAt(0))) {
                    // tagName stops at the first character that is not a letter or digit, so
                    // c.yellow becomes c and v Bob becomes v. Those names get no span, but their
                    // text is kept.
                    openNames.push(tagName(tag));
                    open.push(new int[] {text.length()});
                }
            } else if (c == '&') {
                int end = markup.indexOf(';', i);
                String entity = end == -1 ? "" : markup.substring(i + 1, end);
                // Only lt, gt, amp and nbsp are decoded. Anything else, including an & with no
                // semicolon after it, appends the & itself and carries on from the next character.
                String decoded = entity.equals("lt") ? "<" : entity.equals("gt") ? ">" : entity.equals("amp") ? "&"
                        : entity.equals("nbsp") ? " " : null;
                if (decoded != null) {
                    text.append(decoded);
                    i = end + 1;
                } else {
                    text.append(c);
                    i++;
                }
            } else {
                text.append(c);
                i++;
            }
        }
        while (!openNames.isEmpty()) applySpan(text, openNames.pop(), open.pop()[0]);
        return new SpannedString(text);
    }

    private static String tagName(String tag) {
        int end = 0;
        while (end < tag.length() && Character.isLetterOrDigit(tag.charAt(end))) end++;
        return tag.substring(0, end);
    }

    private static void applySpan(SpannableStringBuilder text, String name, int start) {
        int end = text.length();
        // An empty range gives no span, so <b></b> adds nothing.
        if (start >= end) return;
        // Exclusive on both ends, so text appended after this point does not extend the span.
        int flags = SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE;
        switch (name) {
            case "b":
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
                break;
            case "i":
                text.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
                break;
            case "u":
                text.setSpan(new UnderlineSpan(), start, end, flags);
                break;
            default:
        }
    }

    private static float percent(String value) {
        // A trailing % is required and the number is divided by 100: 50% gives 0.5, while 50
        // throws and parseSettings catches it.
        if (!value.endsWith("%")) throw new NumberFormatException(value);
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }

    private static int anchor(String value) {
        switch (value) {
            case "start":
            case "line-left":
                return Cue.ANCHOR_TYPE_START;
            case "center":
            case "middle":
                return Cue.ANCHOR_TYPE_MIDDLE;
            case "end":
            case "line-right":
                return Cue.ANCHOR_TYPE_END;
            default:
                // An unknown anchor word gives TYPE_UNSET; for position, this lets toCueBuilder
                // derive the anchor from the alignment.
                return Cue.TYPE_UNSET;
        }
    }

    private static int alignment(String value) {
        switch (value) {
            case "start":
                return CueInfoBuilder.ALIGN_START;
            case "left":
                return CueInfoBuilder.ALIGN_LEFT;
            case "end":
                return CueInfoBuilder.ALIGN_END;
            case "right":
                return CueInfoBuilder.ALIGN_RIGHT;
            default:
                // Any other value, including center and middle, gives centered text.
                return CueInfoBuilder.ALIGN_CENTER;
        }
    }
}
