/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the Box measure policy. */
package boxes;

import runtime.UiComposer;

public final class BoxLayouts {
    public static final class Policy {
        public final Object alignment;
        public final boolean propagateMinConstraints;

        Policy(Object alignment, boolean propagateMinConstraints) {
            this.alignment = alignment;
            this.propagateMinConstraints = propagateMinConstraints;
        }
    }

    private BoxLayouts() {}

    public static Policy rememberPolicy(Object alignment, boolean propagateMinConstraints, UiComposer composer, int changed) {
        return new Policy(alignment, propagateMinConstraints);
    }
}
