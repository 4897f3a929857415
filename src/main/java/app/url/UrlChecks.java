/*
 * Parses trimmed link strings. Before opening a link, it rejects one without a scheme, then starts
 * an ACTION_VIEW activity in a new task.
 */
package app.url;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class UrlChecks {

    public static Uri toUri(String url) {
        // Trimming first keeps leading spaces out of the parsed scheme.
        return Uri.parse(url.trim());
    }

    /** Only web addresses are followed as redirects. */
    public static boolean isRedirectTarget(String location) {
        String scheme = toUri(location).getScheme();
        // Case-insensitive, so HTTPS counts; a location without a scheme gives null and is
        // refused.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Opens the link with the app that handles it. */
    public static ClickHandler openUri(Context context, String uri) {
        Uri parsed = toUri(uri);
        // A relative string such as a bare path has no scheme, so it is reported as invalidUri
        // without trying to start anything.
        if (parsed.getScheme() == null) {
            return ClickHandler.invalidUri;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, parsed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return ClickHandler.success;
        } catch (ActivityNotFoundException e) {
            return ClickHandler.noActivity;
        }
    }
}
