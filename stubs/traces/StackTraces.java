// Stand-in for a logging library internal (renamed; not served): the stack trace helpers.
package traces;

/** Stack frames whose class starts with ORIGIN_PREFIX belong to the logger itself. */
public final class StackTraces {
    public static final String ORIGIN_PREFIX = "app.deeplink.TaggedHolder";

    private StackTraces() {
    }
}
