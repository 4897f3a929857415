/*
 * Defers a call that hands a stored Function1 callback and an sh_2 owner to one of three static
 * methods, chosen by mode.
 */
package app.dispatch2;

import com.inmobi.media.oh_2;
import com.inmobi.media.sh_2;

import kotlin.jvm.functions.Function1;

public final class DispatchRunnable2 implements Runnable
{
    public final int mode;
    public final Function1 callback;
    public final sh_2 owner;

    public DispatchRunnable2(int mode, sh_2 owner, Function1 callback)
    {
        this.mode = mode;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Mode 0 goes to oh_2.a rather than to an sh_2 method, mode 1 calls sh_2.a, and any other
        // value calls sh_2.b.
        switch(mode)
        {
        default:
            sh_2.b(callback, owner);
            break;

        case 0: // '\0'
            oh_2.a(callback, owner);
            break;

        case 1: // '\001'
            sh_2.a(callback, owner);
            break;
        }
    }
}
