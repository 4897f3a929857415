package settings;

/**
 * What a result broadcast is read with: the extra key its payload comes under.
 */
public class ResultConfig {
    public final String payloadKey;

    public ResultConfig(String payloadKey) {
        this.payloadKey = payloadKey;
    }
}
