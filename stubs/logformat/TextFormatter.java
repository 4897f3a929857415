// Stand-in for a logging library internal (renamed; not served): a formatter.
package logformat;

/** Turns one value (a thread, a throwable, a stack trace, border segments, an object) into text. */
public interface TextFormatter {
    String format(Object data);
}
