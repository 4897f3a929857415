/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the scope nodes are placed in. */
package layout;

public class LayoutScope {
    /** The node being placed. */
    public PlaceableNode placing;

    public static void beginPlacement(LayoutScope scope, PlaceableNode node) {
        scope.placing = node;
    }

    /** Places the node at its own offset in a layer set up by the block. */
    public static void placeWithLayer(LayoutScope scope, PlaceableNode node, Object layerBlock) {
        beginPlacement(scope, node);
        node.placeAt(node.apparentOffset, 0f, layerBlock);
    }
}
