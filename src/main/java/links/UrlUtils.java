package links;

import android.net.Uri;

import java.util.Set;

/** Parsing links and copying their query parameters. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The parsed link, or null when it cannot be parsed. */
    public static Uri parseUri(String url) {
        try {
            return Uri.parse(url);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Appends every query parameter of uri, in order, except those named in excluded. */
    public static void appendQueryExcept(Uri.Builder builder, Uri uri, Set<String> excluded) {
        for (String name : uri.getQueryParameterNames()) {
            if (excluded.contains(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
    }
}
