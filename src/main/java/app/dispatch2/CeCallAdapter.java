/*
 * Function0 that returns the result of one of eight static Ce calls on the stored Ce instance,
 * picked by kind.
 */
package app.dispatch2;

import com.inmobi.media.Ce;

import kotlin.jvm.functions.Function0;

public final class CeCallAdapter implements Function0 {
    public final int kind;
    public final Ce target;

    public CeCallAdapter(Ce ce, int i) {
        this.kind = i;
        this.target = ce;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 map to g, c, e, h, b, a, f in that order, and 7 or any value outside 0 to 6
        // returns Ce.d; for example, kind 4 returns Ce.b(target).
        switch (kind) {
            case 0:
                return Ce.g(target);
            case 1:
                return Ce.c(target);
            case 2:
                return Ce.e(target);
            case 3:
                return Ce.h(target);
            case 4:
                return Ce.b(target);
            case 5:
                return Ce.a(target);
            case 6:
                return Ce.f(target);
            default:
                return Ce.d(target);
        }
    }

}
