/*
 * Renders a log record as a line of text. format starts from pattern and, for each FormatPart in
 * parts in order, replaces that part's raw placeholder text with what the part renders from the
 * time, level, tag and message. The four part kinds render a date, a level name, the tag and the
 * message. pattern and parts must both be set before format is called.
 */
package logformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Turns a record into a line by filling the placeholders of the pattern, e.g. "{d} {l}/{t}: {m}". */
public final class LogFormatter {
    /** One placeholder: "{" then its name (no braces) then "}". */
    public static final Pattern PATTERN = Pattern.compile("\\{([^{}]*)\\}");

    public String pattern;
    public List<FormatPart> parts;

    public String format(long timeMillis, int level, String tag, String msg) {
        String line = pattern;
        for (FormatPart part : parts) {
            // replace is literal and hits every occurrence. Text inserted earlier is searched by
            // later parts, so a message containing "{l}" gets it filled in if LevelPart comes
            // after MessagePart. Example: "{l}/{t}: {m}" with level 4, tag "Net", msg "ok" gives
            // "I/Net: ok".
            line = line.replace(part.raw, part.render(timeMillis, level, tag, msg));
        }
        return line;
    }

    public abstract static class FormatPart {
        public final String raw;

        protected FormatPart(String raw) {
            this.raw = raw;
        }

        public abstract String render(long timeMillis, int level, String tag, String msg);
    }

    /** {d}: the time, in the given date pattern. */
    public static final class DatePart extends FormatPart {
        private final SimpleDateFormat dateFormat;

        public DatePart(String raw, String datePattern) {
            super(raw);
            this.dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        }

        @Override
        public String render(long timeMillis, int level, String tag, String msg) {
            // SimpleDateFormat keeps mutable state, so locking on it lets one DatePart format
            // safely from several threads.
            synchronized (dateFormat) {
                return dateFormat.format(new Date(timeMillis));
            }
        }
    }

    /** {l}: the level's letter (D); {L}: its full name (DEBUG). */
    public static final class LevelPart extends FormatPart {
        private final boolean fullName;

        public LevelPart(String raw, boolean fullName) {
            super(raw);
            this.fullName = fullName;
        }

        @Override
        public String render(long timeMillis, int level, String tag, String msg) {
            String name;
            // Levels 2 to 7 are android.util.Log's priorities. Any other level renders as "L" plus
            // the number, such as "L9", whatever fullName says.
            switch (level) {
                case 2: name = "VERBOSE"; break;
                case 3: name = "DEBUG"; break;
                case 4: name = "INFO"; break;
                case 5: name = "WARN"; break;
                case 6: name = "ERROR"; break;
                case 7: name = "ASSERT"; break;
                default: return "L" + level;
            }
            return fullName ? name : name.substring(0, 1);
        }
    }

    /** {t}: the record's tag. */
    public static final class ThreadPart extends FormatPart {
        public ThreadPart(String raw) {
            super(raw);
        }

        @Override
        public String render(long timeMillis, int level, String tag, String msg) {
            return tag;
        }
    }

    /** {m}: the message. */
    public static final class MessagePart extends FormatPart {
        public MessagePart(String raw) {
            super(raw);
        }

        @Override
        public String render(long timeMillis, int level, String tag, String msg) {
            return msg;
        }
    }
}
