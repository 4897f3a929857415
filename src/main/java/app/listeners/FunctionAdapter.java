/*
 * Bridges a Kotlin Function1 to java.util.function.Function, with kind picking the static helper
 * that each apply call goes through.
 */
package app.listeners;

import com.chartboost.sdk.impl.y5;

import java.util.function.Function;

import kotlin.internal.jdk8.JDK8PlatformImplementations;
import kotlin.internal.jdk8.a_2;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function {
    public final int kind;
    /**
     * The field is held as the broad Function1 type and narrowed on each apply: to ValueMapper for
     * kind 0, to a_2 otherwise. It must really be that subtype.
     */
    public final Function1 function;

    public FunctionAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return y5.a((ValueMapper) this.function, obj);
            default:
                return JDK8PlatformImplementations.b((a_2) this.function, obj);
        }
    }
}
