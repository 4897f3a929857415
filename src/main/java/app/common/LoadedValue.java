/*
 * Wraps a parsed Lottie composition and compares wrappers by the identity of the composition.
 */
package app.common;

import com.airbnb.lottie.LottieComposition;

/** A parsed animation a LoadResult carries. */
public final class LoadedValue {
    public final LottieComposition composition;

    public LoadedValue(LottieComposition composition) {
        this.composition = composition;
    }

    @Override
    public boolean equals(Object other) {
        // Two wrappers are equal only when they hold the same composition object, not merely an
        // equal one; hashCode uses the identity hash to agree with this.
        return other instanceof LoadedValue && ((LoadedValue) other).composition == composition;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(composition);
    }
}
