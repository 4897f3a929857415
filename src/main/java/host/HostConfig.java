package host;

/**
 * The drama SDK's API hosts: "P" the primary, "S" the standby that a stored "hu" preference can
 * pick. Both are the drama API's base URL, which the setting drama.api.base_url points at this
 * machine; the SDK appends its endpoint paths ("SdkUser/init" ...), so the host ends with "/".
 */
public final class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String name) {
        String base = System.getProperty("drama.api.base_url", "https://drama-api.example");
        return base.endsWith("/") ? base : base + "/";
    }
}
