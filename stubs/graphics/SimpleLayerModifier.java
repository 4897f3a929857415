/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a modifier that places its content in a graphics layer built by a block. */
package graphics;

public class SimpleLayerModifier {
    /** Sets up the layer (a function of the layer's scope). */
    public final Object layerBlock;

    public SimpleLayerModifier(Object layerBlock) {
        this.layerBlock = layerBlock;
    }
}
