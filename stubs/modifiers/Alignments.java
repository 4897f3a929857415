/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): Alignment, as a bias pair from -1 to 1. */
package modifiers;

public final class Alignments {
    /** Top start, where a Box puts its children by default. */
    public static final Alignments boxAlignment = new Alignments(-1f, -1f);

    public final float horizontalBias;
    public final float verticalBias;

    public Alignments(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }
}
