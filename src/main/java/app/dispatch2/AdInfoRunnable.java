/*
 * Defers a call that passes the stored sa_2 target and AdMetaInfo to one of two static sa_2
 * methods, chosen by the mode given at construction.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa_2;

public final class AdInfoRunnable
    implements Runnable
{
    public final sa_2 target;
    public final AdMetaInfo info;
    public final int mode;

    public AdInfoRunnable(sa_2 target, AdMetaInfo info, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run()
    {
        // Only mode 0 reaches a, and every other mode value calls b.
        switch(mode)
        {
        default:
            sa_2.b(target, info);
            break;

        case 0: // '\0'
            sa_2.a(target, info);
            break;
        }
    }
}
