/*
 * Runnable that, when run, passes the stored Ca instance to Ca.b for kind 0, to Ca.a for kind 1
 * and to Ca.c for any other kind.
 */
package app.dispatch2;

import com.inmobi.media.Ca;

public final class CaLifecycleRunnable implements Runnable {

    public final int kind;
    public final Ca target;

    public CaLifecycleRunnable(Ca ca, int kind) {
        this.kind = kind;
        this.target = ca;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ca.b(target);
                break;
            case 1:
                Ca.a(target);
                break;
            default:
                Ca.c(target);
                break;

        }
    }
}
