/*
 * Function0 that returns l1_2.a of the stored instance for kind 0, l1_2.d for kind 1 and l1_2.e
 * for every other kind, so the call runs only when invoked.
 */
package app.dispatch2;

import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function0;

public final class L1CallAdapter implements Function0 {
    public final int kind;
    public final l1_2 target;
    public L1CallAdapter(l1_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return l1_2.a(target);
            case 1:
                return l1_2.d(target);
            default:
                return l1_2.e(target);
        }
    }
}
