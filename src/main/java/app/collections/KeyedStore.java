package app.collections;

import java.util.HashMap;

/**
 * Values kept under keys; kind tells which store it is.
 */
public final class KeyedStore extends HashMap<Object, Object> {
    public final int kind;

    public KeyedStore(int kind) {
        this.kind = kind;
    }
}
