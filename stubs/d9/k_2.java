// Stands in for a shrunk Compose host's flow collector (not served in that form): the host it would update is not rebuilt, so values are taken and dropped.
package d9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class k_2 implements z20.m_2 {
    public final n a;
    public final int b;

    public k_2(n host, int kind) {
        this.a = host;
        this.b = kind;
    }

    @Override
    public Object emit(Object value, Continuation<?> continuation) {
        return Unit.INSTANCE;
    }
}
