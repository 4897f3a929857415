/*
 * Runs one of eight static Wl methods on a stored XmlPullParser and Wl owner when invoked, chosen
 * by mode, which lets a caller defer the call. The parser is held by reference, so invoke sees its
 * state at call time rather than at construction.
 */
package app.dispatch2;

import com.inmobi.media.Wl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class XmlParseSupplier
    implements Function0
{
    public final int mode;
    public final XmlPullParser parser;
    public final Wl owner;

    @Override
    public final Object invoke()
    {
        Object result;
        // Mode 0 maps to g, 1 to h, 2 to a, 3 to c, 4 to b, 5 to e and 6 to f, and anything else
        // maps to d.
        switch(mode)
        {
        default:
            result = Wl.d(parser, owner);
            break;

        case 2: // '\002'
            result = Wl.a(parser, owner);
            break;

        case 0: // '\0'
            result = Wl.g(parser, owner);
            break;

        case 1: // '\001'
            result = Wl.h(parser, owner);
            break;

        case 4: // '\004'
            result = Wl.b(parser, owner);
            break;

        case 5: // '\005'
            result = Wl.e(parser, owner);
            break;

        case 3: // '\003'
            result = Wl.c(parser, owner);
            break;

        case 6: // '\006'
            result = Wl.f(parser, owner);
            break;
        }
        // A single return after the switch works because every branch, the default included,
        // assigns result.
        return result;
    }

    public XmlParseSupplier(XmlPullParser parser, Wl owner, int mode)
    {
        this.mode = mode;
        this.parser = parser;
        this.owner = owner;
    }
}
