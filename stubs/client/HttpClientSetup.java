// Stands in for the ktor client's configuration (ktor-client, not served): the plugins installed, with their setup blocks.
package client;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class HttpClientSetup {
    public final Map<Object, Function1<Object, ?>> plugins = new LinkedHashMap<>();

    public void install(Object plugin, Function1<Object, ?> configure) {
        plugins.put(plugin, configure);
    }
}
