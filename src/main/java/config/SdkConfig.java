/*
 * The settings are plain mutable fields; toString prints only appId and debug, so a logged config
 * leaves out every key and secret.
 */
package config;

/** The JOWO SDK's settings once init has checked them. */
public final class SdkConfig {
    public String appId;
    public boolean debug;
    public String androidId;
    public String encryptedSecret;
    public String secretB;
    public String secretC;
    public String signKey;
    public String clientKey;
    public String clientSecret;
    public String reportKey;
    public String reportIv;

    @Override
    public String toString() {
        return "appId = " + appId + "\ndebug = " + debug + "\n";
    }
}
