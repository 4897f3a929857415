// Stand-in for a logging library internal (renamed; not served): the platform constants.
package platform;

/** Platform constants. */
public final class Platform {
    public static final String LINE_SEPARATOR = System.lineSeparator();

    private Platform() {
    }
}
