/*
 * Function1 that pairs a stored l1_2 instance with the invoke argument and returns the result of
 * one of three static calls chosen by kind.
 */
package app.dispatch2;

import com.inmobi.media.W;
import com.inmobi.media.e6_2;
import com.inmobi.media.l1_2;

import kotlin.jvm.functions.Function1;

public final class L1Function1 implements Function1 {

    public final int kind;
    public final l1_2 target;
    public L1Function1(l1_2 target, int i) {
        this.kind = i;
        this.target = target;

    }

    @Override
    public final Object invoke(Object input) {
        // Kinds 0 and 1 cast the input to W and call h1_2.a or j1_2.a; any other kind casts it to
        // e6_2 and calls l1_2.a, so a wrong input type throws ClassCastException.
        switch (kind) {
            case 0:
                return com.inmobi.media.h1_2.a(target, (W) input);
            case 1:
                return com.inmobi.media.j1_2.a(target, (W) input);
            default:
                return l1_2.a(target, (e6_2) input);
        }
    }
}
