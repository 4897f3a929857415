package app.codec;

/**
 * Name checks of VAST elements.
 */
public final class VastMediaFile {
    private VastMediaFile() {
    }

    /** Whether a tag name is the expected VAST element name; VAST names are case-sensitive. */
    public static boolean nameMatches(String name, String expected) {
        return name != null && name.equals(expected);
    }
}
