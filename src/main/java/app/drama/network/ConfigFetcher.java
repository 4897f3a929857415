package app.drama.network;

/**
 * The SDK's remote-config fetcher: JOWOSdk.init creates the one instance before it posts the
 * config request, whose reply ConfigCallback handles.
 */
public final class ConfigFetcher {
    public static volatile ConfigFetcher instance;
    public final int kind;

    public ConfigFetcher(int kind) {
        this.kind = kind;
    }
}
