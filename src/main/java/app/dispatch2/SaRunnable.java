/*
 * Defers a call on a stored sa_2 target to a, b or c, chosen by mode.
 */
package app.dispatch2;

import com.inmobi.media.sa_2;

public final class SaRunnable implements Runnable
{
    public final int mode;
    public final sa_2 target;

    public SaRunnable(sa_2 target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Mode 2 shares the default branch, so 2 and every value other than 0 or 1 run c.
        switch(mode)
        {
        case 2: // '\002'
        default:
            sa_2.c(target);
            break;

        case 0: // '\0'
            sa_2.a(target);
            break;

        case 1: // '\001'
            sa_2.b(target);
            break;
        }
    }
}
