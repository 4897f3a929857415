/*
 * Holds a shared default style value built from NullResultLambda.
 */
package painter;

import state.ValueHolder;

public abstract class ImageDefaults {
    public static final ValueHolder DEFAULT_STYLE = new ValueHolder(NullResultLambda.INSTANCE);
}
