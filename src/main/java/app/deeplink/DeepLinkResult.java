package app.deeplink;

/** The outcome of parsing a link: the parsed data, or null and the reason it failed. */
public final class DeepLinkResult {

    public final Object data;
    public final Object reason;

    public DeepLinkResult(Object data, Object reason) {
        this.data = data;
        this.reason = reason;
    }
}
