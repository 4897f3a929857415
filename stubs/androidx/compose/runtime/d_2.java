// Stands in for an obfuscated Compose runtime helper (not in the served Compose AARs): a mutable state holding one value; j makes a flow of a block's reads (no snapshot system here, so the block is read once per collection).
package androidx.compose.runtime;

public final class d_2 implements runtime.MutableValueState {
    public Object value;

    private d_2(Object value) {
        this.value = value;
    }

    public static d_2 g(Object initial) {
        return new d_2(initial);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }

    /** snapshotFlow(block) */
    public static a30.g_2 j(kotlin.jvm.functions.Function0<?> block) {
        return a30.G_2Kt.readsOf(block);
    }
}
