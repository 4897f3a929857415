/*
 * Exposes a held object as a java.util.function.Supplier. For kind 0, get passes a di_2 to a
 * static helper; for any other value it hands a Kotlin Sequence to StreamsKt.
 */
package app.listeners;

import com.chartboost.sdk.impl.di_2;
import com.chartboost.sdk.impl.t1_2;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class SupplierWrapper implements Supplier {
    public final int kind;
    /**
     * Its type must match kind, because it is cast on every get call.
     */
    public final Object target;

    public SupplierWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return t1_2.a((di_2) this.target);
            default:
                return StreamsKt.a((Sequence) this.target);
        }
    }
}
