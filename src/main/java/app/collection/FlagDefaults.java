package app.collection;

import java.util.Collection;

/**
 * A copy of a playlist that its owner keeps while the source list changes.
 */
public final class FlagDefaults extends ItemList {
    private FlagDefaults(Collection<?> items) {
        super(items);
    }

    public static FlagDefaults copyOf(Collection<?> items) {
        return new FlagDefaults(items);
    }

    public static FlagDefaults wrap(Collection<?> items) {
        return copyOf(items);
    }
}
