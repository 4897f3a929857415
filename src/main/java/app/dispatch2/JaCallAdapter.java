/*
 * Function0 over a ja_2 instance whose kind picks between the two ja_2.a overloads.
 */
package app.dispatch2;

import com.inmobi.media.ja_2;

import kotlin.jvm.functions.Function0;

public final class JaCallAdapter implements Function0 {
    public final int kind;
    public final ja_2 target;
    public JaCallAdapter(ja_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any non-zero kind calls the one-argument overload; only kind 0 adds the fixed
        // "IncompleteLogFinalizer" string as a second argument.
        if (kind != 0) {
            return ja_2.a(target);
        }
        return ja_2.a(target, "IncompleteLogFinalizer");
    }
}
