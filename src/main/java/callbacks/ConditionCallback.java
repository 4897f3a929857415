package callbacks;

import app.codec.CodecAdapter;
import app.remoteconfig.ConfigSource;
import app.remoteconfig.ConfigValueSource;

/**
 * The config names a condition lookup may use (kind 11): those the condition processor's config
 * source holds.
 */
public final class ConditionCallback implements ConfigValueSource {
    public final CodecAdapter owner;
    public final int kind;

    public ConditionCallback(CodecAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean hasParameter(String key) {
        return ((ConfigSource) owner.queue).hasParameter(key);
    }
}
