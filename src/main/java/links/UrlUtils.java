package links;

import android.content.Context;
import android.content.Intent;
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

    /** True for http and https links. */
    public static boolean isRemoteUrl(String url) {
        Uri uri = parseUri(url);
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** A new-task view intent for the link, started from the given context. */
    public static LaunchDispatcher.LaunchRequest createLaunchRequest(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new LaunchDispatcher.LaunchRequest(context, intent);
    }
}
