/*
 * Runnable holding a kind selector, one target object and two flags; when run, it passes the
 * target and both flags to a static method picked by kind.
 */
package net.pubnative.lite.sdk.vpaid;

public final class f_2 implements Runnable {
    public final int b;
    public final Object e;
    public final boolean c;
    public final boolean d;

    public f_2(int kind, Object target, boolean firstFlag, boolean secondFlag) {
        this.b = kind;
        this.e = target;
        this.c = firstFlag;
        this.d = secondFlag;
    }

    // Dispatches to the captured target according to kind.
    @Override public final void run() {
        // Kind 0 expects a VideoAdControllerVast and every other kind a VideoAdControllerVast$1; a
        // mismatched target throws ClassCastException.
        switch (b) {
            case 0:
                VideoAdControllerVast.s((VideoAdControllerVast) e, c, d);
                return;
            default:
                VideoAdControllerVast$1.c((VideoAdControllerVast$1) e, c, d);
                return;
        }
    }
}
