/*
 * Computes a boolean from one Uc source through one of four static helpers picked by mode. It
 * returns the result boxed so that it fits the Object result of Function0.
 */
package app.dispatch2;

import com.inmobi.media.Gc;
import com.inmobi.media.R5;
import com.inmobi.media.Uc;
import com.inmobi.media.c3_2;
import com.inmobi.media.sj_2;

import kotlin.jvm.functions.Function0;

public final class FlagSupplier
    implements Function0
{
    public final int mode;
    public final Uc source;

    @Override
    public final Object invoke()
    {
        boolean flag;
        // Mode 0 uses Gc.a, 1 uses R5.a and 2 uses c3_2.a, and every other mode uses sj_2.a, so
        // flag is always assigned before the return.
        switch(mode)
        {
        default:
            flag = sj_2.a(source);
            break;

        case 0: // '\0'
            flag = Gc.a(source);
            break;

        case 1: // '\001'
            flag = R5.a(source);
            break;

        case 2: // '\002'
            flag = c3_2.a(source);
            break;
        }
        // Boolean.valueOf returns the shared TRUE or FALSE instance instead of allocating a new
        // object.
        return Boolean.valueOf(flag);
    }

    public FlagSupplier(Uc source, int mode)
    {
        this.mode = mode;
        this.source = source;
    }
}
