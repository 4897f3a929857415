/*
 * Applies one of eight static Pc methods to the stored Pc source and an InMobiNative input, chosen
 * by mode. Each of the modes 0 to 6 has its own method.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Pc;

import kotlin.jvm.functions.Function1;

public final class NativeResultFunction
    implements Function1
{
    public final int mode;
    public final Pc source;

    @Override
    public final Object invoke(Object input)
    {
        // The cast runs before the switch, so a non-null input of another type throws
        // ClassCastException whatever the mode.
        InMobiNative nativeAd = (InMobiNative)input;
        // Mode 0 maps to c, 1 to h, 2 to b, 3 to f, 4 to e, 5 to d and 6 to a, and anything else
        // maps to g.
        switch(mode)
        {
        default:
            return Pc.g(source, nativeAd);

        case 5: // '\005'
            return Pc.d(source, nativeAd);

        case 4: // '\004'
            return Pc.e(source, nativeAd);

        case 3: // '\003'
            return Pc.f(source, nativeAd);

        case 2: // '\002'
            return Pc.b(source, nativeAd);

        case 1: // '\001'
            return Pc.h(source, nativeAd);

        case 6: // '\006'
            return Pc.a(source, nativeAd);

        case 0: // '\0'
            return Pc.c(source, nativeAd);
        }
    }

    public NativeResultFunction(Pc source, int mode)
    {
        this.mode = mode;
        this.source = source;
    }
}
