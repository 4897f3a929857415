/*
 * Function0 that waits until invoke to call the stored ko instance, returning ko.a for kind 0 and
 * ko.b for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.ko;

import kotlin.jvm.functions.Function0;

public final class KoSupplier implements Function0 {
    public final int kind;
    public final ko target;
    public KoSupplier(ko target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ko.a(target);
            default:
                return ko.b(target);
        }
    }
}
