package urls;

/** A URL with its scheme parsed out; the path starts after "scheme://host". */
public final class ParsedUrl {
    public enum Scheme {
        http, https
    }

    public final String url;
    public final Scheme scheme;

    public ParsedUrl(String url, Scheme scheme) {
        this.url = url;
        this.scheme = scheme;
    }
}
