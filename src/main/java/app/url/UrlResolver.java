package app.url;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Gives the stable form of a media URL for cache keys: the URL without its query and fragment,
 * which carry per-request tokens. A URL that does not parse is returned as given.
 */
public final class UrlResolver {
    private UrlResolver() {}

    public static String resolveUrl(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return url;
        }
    }
}
