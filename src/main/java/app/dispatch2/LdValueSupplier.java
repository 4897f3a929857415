/*
 * Returns Ld.a of the stored source for mode 0, and Ld.b for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.Ld;

import kotlin.jvm.functions.Function0;

public final class LdValueSupplier
    implements Function0
{
    public final int mode;
    public final Ld source;

    @Override
    public final Object invoke()
    {
        switch(mode)
        {
        default:
            return Ld.b(source);

        case 0: // '\0'
            return Ld.a(source);
        }
    }

    /**
     * Nothing checks the mode, so any value other than 0 selects b.
     */
    public LdValueSupplier(Ld source, int mode)
    {
        this.mode = mode;
        this.source = source;
    }
}
