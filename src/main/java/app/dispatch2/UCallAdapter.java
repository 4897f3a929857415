/*
 * Function0 that defers a call on the stored U instance and returns its result, using U.c for kind
 * 0 and U.b for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.U;

import kotlin.jvm.functions.Function0;

public final class UCallAdapter implements Function0 {
    public final int kind;
    public final U target;
    public UCallAdapter(U u, int i) {
        this.kind = i;
        this.target = u;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return U.c(target);
            default:
                return U.b(target);
        }
    }
}
