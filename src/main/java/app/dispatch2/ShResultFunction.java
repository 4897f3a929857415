/*
 * Passes the input to one of two sh_2.a overloads with the stored target, and mode decides whether
 * the input is cast to fh_2 or nh_2.
 */
package app.dispatch2;

import com.inmobi.media.fh_2;
import com.inmobi.media.nh_2;
import com.inmobi.media.sh_2;

import kotlin.jvm.functions.Function1;

public final class ShResultFunction
    implements Function1
{
    public final int mode;
    public final sh_2 target;

    public ShResultFunction(sh_2 target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input)
    {
        // The cast fixes the overload at compile time, so an input of the other type throws
        // ClassCastException rather than reaching the other overload.
        switch(mode)
        {
        default:
            return sh_2.a(target, (nh_2)input);

        case 0: // '\0'
            return sh_2.a(target, (fh_2)input);
        }
    }
}
