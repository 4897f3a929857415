package setup;

/**
 * What the SDK was initialised with.
 */
public class InitConfig {
    public final String appKey;

    public InitConfig(String appKey) {
        this.appKey = appKey;
    }
}
