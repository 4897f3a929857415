/*
 * Runs one of several static a2_2 methods on a single stored target, with the method picked by a
 * mode fixed at construction, so one Runnable class covers several deferred calls.
 */
package app.dispatch2;

import com.inmobi.media.a2_2;

public final class A2Runnable
    implements Runnable
{
    public final int mode;
    public final a2_2 target;

    public A2Runnable(a2_2 target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Mode 0 calls a, 1 calls f, 2 calls d and 3 calls c. Any other value, including a
        // negative one, falls to b.
        switch(mode)
        {
        default:
            a2_2.b(target);
            break;

        case 0: // '\0'
            a2_2.a(target);
            break;

        case 1: // '\001'
            a2_2.f(target);
            break;

        case 2: // '\002'
            a2_2.d(target);
            break;

        case 3: // '\003'
            a2_2.c(target);
            break;
        }
    }
}
