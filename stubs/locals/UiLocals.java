/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the composition locals an
 * ad view reads, each with its default value. */
package locals;

import metrics.DensityInfo;
import metrics.DirectionInfo;

public final class UiLocals {
    public static final class Local {
        public final Object defaultValue;

        Local(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static final Local density = new Local(new DensityInfo(1f, 1f));
    public static final Local layoutDirection = new Local(DirectionInfo.Ltr);
    public static final Local viewSettings = new Local(new ViewSettings());

    private UiLocals() {}
}
