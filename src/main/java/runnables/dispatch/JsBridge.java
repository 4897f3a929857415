package runnables.dispatch;

import runtime.ValueState;

/**
 * Holds one value chosen by kind: kind 6 is a fixed state whose value never changes (a boolean
 * ready flag, for example), and the int-only constructor leaves the value empty.
 */
public final class JsBridge implements ValueState {
    public final int kind;
    public final Object value;

    public JsBridge(int kind) {
        this(null, kind);
    }

    public JsBridge(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
