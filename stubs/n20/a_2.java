// Stands in for Ktor's TypeInfo as an ad SDK's shaded copy names it (ktor is not served in that form).
package n20;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class a_2 {
    public final KClass<?> a;
    public final KType b;

    public a_2(KClass<?> type, KType kotlinType) {
        this.a = type;
        this.b = kotlinType;
    }
}
