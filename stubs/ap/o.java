// Stands in for a shrunk Moloco request block (the bid-token request headers); not served in that form.
package ap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class o implements Function1<Object, Unit> {
    public final Object a;

    public o(Object owner) {
        this.a = owner;
    }

    @Override
    public Unit invoke(Object builder) {
        return Unit.INSTANCE;
    }
}
