/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a measured node waiting to be placed. */
package layout;

public class PlaceableNode {
    /** Where the node shows itself relative to where it is placed (x in the high 32 bits, y in the low). */
    public long apparentOffset;
    public long position;
    public float zIndex;
    public Object layerBlock;
    public boolean placed;

    public void placeAt(long position, float zIndex, Object layerBlock) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
        this.placed = true;
    }
}
