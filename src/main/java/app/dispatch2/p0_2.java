/*
 * Kind 3 computes a fresh ArrayList copy of the list in source; every other kind throws.
 */
package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** A value computed on first use: kind 3 copies the supported-network list it was given. */
public final class p0_2 implements Function0<Object> {
    private final Object source;
    private final Object context;
    private final Object owner;
    private final int kind;

    public p0_2(Object source, Object context, Object owner, int kind) {
        this.source = source;
        this.context = context;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 3) {
            // Each call builds a new list, so callers may change it without altering source.
            return new ArrayList<>((List<?>) source);
        }
        // The kind is named in the message.
        throw new IllegalStateException("p0_2 kind " + kind);
    }
}
