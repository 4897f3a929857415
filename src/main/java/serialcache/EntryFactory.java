package serialcache;

import kotlin.jvm.functions.Function0;

/**
 * Creates the empty entry of a class on first use.
 */
public final class EntryFactory implements Function0<Object> {
    @Override
    public Object invoke() {
        return new ParameterizedEntry();
    }
}
