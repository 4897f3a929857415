package urls;

/**
 * Makes a url ready to request: trims it and encodes the spaces in it.
 */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    public static String format(String url) {
        if (url == null) {
            return null;
        }
        return url.trim().replace(" ", "%20");
    }
}
