/*
 * Runnable that holds a W1 instance and an AdMetaInfo so the pair can be delivered later, calling
 * W1.b for kind 0 and W1.a for any other kind.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;

public final class W1Runnable implements Runnable
{
    public final int kind;
    public final W1 target;
    public final AdMetaInfo info;

    public W1Runnable(W1 w1, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = w1;
        this.info = adMetaInfo;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                W1.b(target, info);
                break;
            default:
                W1.a(target, info);
                break;

        }
    }
}
