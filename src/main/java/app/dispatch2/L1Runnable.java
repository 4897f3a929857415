/*
 * Runnable that, when run, calls l1_2.c on the stored instance for kind 0 and l1_2.b for any other
 * kind.
 */
package app.dispatch2;

import com.inmobi.media.l1_2;

public final class L1Runnable implements Runnable {

    public final int kind;
    public final l1_2 target;
    public L1Runnable(l1_2 target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                l1_2.c(target);
                break;
            default:
                l1_2.b(target);
                break;

        }
    }
}
