// Stands in for a Moloco client metrics send step (shrunk kotlinx block, Moloco SDK not served): the metrics are not sent from the stand-in.
package a30;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class e_2 implements Function2<Object, Object, Object> {
    public final Object a;
    public final Object b;
    public final int c;

    public e_2(Object first, Object second, Object continuation, int kind) {
        this.a = first;
        this.b = second;
        this.c = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
