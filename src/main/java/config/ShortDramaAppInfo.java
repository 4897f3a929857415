package config;

/** Identity of this app at the self-hosted drama API; its requests are signed under appId. */
public final class ShortDramaAppInfo {
    public final String appId;

    public ShortDramaAppInfo(String appId) {
        this.appId = appId;
    }
}
