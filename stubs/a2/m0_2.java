// Stands in for a shrunk Compose state read of an ad host (not in the served Compose AARs): the host keeps no state here, so it reads nothing.
package a2;

import kotlin.jvm.functions.Function0;

public final class m0_2 implements Function0<Object> {
    public final Object a;
    public final int b;

    public m0_2(Object host, int kind) {
        this.a = host;
        this.b = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
