// Stands in for the MRAID renderer's script source of an ad SDK (not served): the mraid.js it
// serves (none is shipped, so an empty script) and the parsing of "scheme://command?k=v" calls.
package mraid;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class MraidScripts {
    public static final String mraidScheme = "mraid";

    private MraidScripts() {
    }

    public static String loadMraidScript() {
        return "";
    }

    /** The call's command (the URL's host) under "command" and its query parameters; null if the URL is not of the scheme. */
    public static Map<String, Object> parseCommandParams(String url, String scheme) {
        try {
            Uri uri = Uri.parse(url);
            if (!scheme.equals(uri.getScheme())) {
                return null;
            }
            Map<String, Object> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            params.put("command", uri.getHost());
            return params;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
