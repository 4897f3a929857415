// Stands in for a Moloco VAST renderer's flow collector (shrunk, Moloco SDK not served): the renderer it would update is not rebuilt, so values are taken and dropped.
package ap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class w0_2 implements z20.m_2 {
    public final Object a;
    public final int b;

    public w0_2(Object renderer, int kind) {
        this.a = renderer;
        this.b = kind;
    }

    @Override
    public Object emit(Object value, Continuation<?> continuation) {
        return Unit.INSTANCE;
    }
}
