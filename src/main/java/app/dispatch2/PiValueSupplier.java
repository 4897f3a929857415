/*
 * Returns pi_2.c of the stored source for mode 0 and pi_2.b for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class PiValueSupplier
    implements Function0
{
    public final int mode;
    public final pi_2 source;

    @Override
    public final Object invoke()
    {
        switch(mode)
        {
        default:
            return pi_2.b(source);

        case 0: // '\0'
            return pi_2.c(source);
        }
    }

    /**
     * Takes mode as its first argument, unlike most sibling constructors, which take it last.
     */
    public PiValueSupplier(int mode, pi_2 source)
    {
        this.mode = mode;
        this.source = source;
    }
}
