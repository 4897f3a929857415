/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): composableLambda, which keys
 * a block so it can be recomposed on its own. */
package composables;

import runtime.UiComposer;

public final class ComposableLambdas {
    public static final class Keyed {
        public final int key;
        public final Object block;

        Keyed(int key, Object block) {
            this.key = key;
            this.block = block;
        }
    }

    private ComposableLambdas() {}

    public static Keyed create(UiComposer composer, int key, Object block) {
        return new Keyed(key, block);
    }
}
