// Stands in for a shrunk Compose bounds query (not in the served Compose AARs): with no layout tree here, no bounds are known.
package a2;

import kotlin.jvm.functions.Function0;

public final class n1_2 implements Function0<Object> {
    public final n a;
    public final int b;

    public n1_2(n coordinates, int kind) {
        this.a = coordinates;
        this.b = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
