// Stands in for a ktor client plugin setup block (ktor-client, not served): kind 0 keeps the plugin's defaults.
package client;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClientSetupBlock implements Function1<Object, Unit> {
    public final int kind;

    public ClientSetupBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object config) {
        return Unit.INSTANCE;
    }
}
