/*
 * Runnable that calls Uk.a on the stored instance for kind 0, Uk.c for kind 1 and Uk.b for every
 * other kind.
 */
package app.dispatch2;

import com.inmobi.media.Uk;

public final class UkRunnable implements Runnable {

    public final int kind;
    public final Uk target;
    public UkRunnable(Uk uk, int kind) {
        this.kind = kind;
        this.target = uk;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Uk.a(target);
                break;
            case 1:
                Uk.c(target);
                break;
            default:
                Uk.b(target);
                break;

        }
    }
}
