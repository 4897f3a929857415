/*
 * Runnable that carries an e2 instance and an AdMetaInfo and, when run, passes both to e2.a for
 * kind 0 and to e2.b for any other kind, so the call can be queued with the captured values.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.e2;

public final class E2InfoRunnable implements Runnable {

    public final int kind;
    public final e2 target;
    public final AdMetaInfo info;
    public E2InfoRunnable(e2 e2, AdMetaInfo adMetaInfo, int i) {
        this.kind = i;
        this.target = e2;
        this.info = adMetaInfo;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                e2.a(target, info);
                break;
            default:
                e2.b(target, info);
                break;

        }
    }
}
