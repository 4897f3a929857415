/*
 * Returns Mc.b of the stored source for mode 0 and Mc.a for any other mode, so the letters run
 * opposite to the mode order.
 */
package app.dispatch2;

import com.inmobi.media.Mc;

import kotlin.jvm.functions.Function0;

public final class McValueSupplier
    implements Function0
{
    public final int mode;
    public final Mc source;

    @Override
    public final Object invoke()
    {
        switch(mode)
        {
        default:
            return Mc.a(source);

        case 0: // '\0'
            return Mc.b(source);
        }
    }

    public McValueSupplier(Mc source, int mode)
    {
        this.mode = mode;
        this.source = source;
    }
}
