/*
 * Unboxes a Boolean input and passes it, with the stored Me target, to Me.a for mode 0 or to Me.b
 * otherwise.
 */
package app.dispatch2;

import com.inmobi.media.Me;

import kotlin.jvm.functions.Function1;

public final class MeBooleanFunction
    implements Function1
{
    public final Me target;
    public final int mode;

    public MeBooleanFunction(Me target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object input)
    {
        // A null input throws NullPointerException on unboxing, and a non-Boolean input throws
        // ClassCastException.
        boolean value = ((Boolean)input).booleanValue();
        switch(mode)
        {
        default:
            return Me.b(target, value);

        case 0: // '\0'
            return Me.a(target, value);
        }
    }
}
