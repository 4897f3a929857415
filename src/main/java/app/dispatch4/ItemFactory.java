package app.dispatch4;

import java.util.function.Supplier;

import digest.DigestHolder;

/**
 * Builds the pooled objects of a pool, picked by kind. Kind 13 builds digest holders.
 */
public final class ItemFactory implements Supplier<Object> {
    public final int kind;

    public ItemFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 13) return new DigestHolder();
        throw new IllegalStateException("no pooled object for kind " + kind);
    }
}
