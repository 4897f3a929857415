/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the size modifiers of
 * foundation-layout. */
package androidx.compose.foundation.layout;

import modifiers.UiModifier;

public final class c_2 {
    /** The empty modifier that chains start from. */
    public static final UiModifier b = new UiModifier() {};

    public static final class Size implements UiModifier {
        public final Object base;
        public final float width;
        public final float height;

        Size(Object base, float width, float height) {
            this.base = base;
            this.width = width;
            this.height = height;
        }
    }

    private c_2() {}

    /** The modifier with a fixed size in dp. */
    public static UiModifier f(Object modifier, float width, float height) {
        return new Size(modifier, width, height);
    }
}
