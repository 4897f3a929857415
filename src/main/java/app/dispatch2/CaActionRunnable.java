/*
 * Runnable that calls one of three static Ca methods with a stored Ca instance and a string, so
 * the call can be posted and made later.
 */
package app.dispatch2;

import com.inmobi.media.Ca;

public final class CaActionRunnable implements Runnable {

    public final int kind;
    public final Ca target;
    public final String argument;
    public CaActionRunnable(Ca ca, String argument, int kind) {
        this.kind = kind;
        this.target = ca;
        this.argument = argument;

    }

    @Override
    public final void run() {
        // Kind 0 calls Ca.a, kind 1 calls Ca.c, and any other value falls to Ca.b.
        switch (kind) {
            case 0:
                Ca.a(target, argument);
                break;
            case 1:
                Ca.c(target, argument);
                break;
            default:
                Ca.b(target, argument);
                break;

        }
    }
}
