/*
 * Represents a box that holds other boxes. Child leaf boxes and child container boxes are kept in
 * two separate lists in insertion order. findLeaf and findContainer scan their list for the first
 * direct child of a given type and return null when none matches. They do not search into nested
 * containers. toString prints the type followed by both lists.
 */
package media.mp4;

import java.util.ArrayList;
import java.util.Arrays;

import media.box.Mp4Box;

public final class Mp4ContainerBox extends Mp4Box {

    /**
     * Stored as passed to the constructor; nothing here checks it against the children.
     */
    public final long size;
    /**
     * Holds Mp4LeafBox objects only; findLeaf casts each element, so anything else throws
     * ClassCastException.
     */
    public final ArrayList leaves;
    public final ArrayList containers;

    public Mp4ContainerBox(int type, long size) {
        super(type, 5);
        this.size = size;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    public final Mp4ContainerBox findContainer(int type) {
        int count = this.containers.size();

        for (int index = 0; index < count; ++index) {
            Mp4ContainerBox container = (Mp4ContainerBox) this.containers.get(index);
            // With duplicate types the earliest added child wins.
            if (container.type == type) {
                return container;
            }
        }

        return null;
    }

    public final Mp4LeafBox findLeaf(int type) {
        int count = this.leaves.size();

        for (int index = 0; index < count; ++index) {
            Mp4LeafBox leaf = (Mp4LeafBox) this.leaves.get(index);
            if (leaf.type == type) {
                return leaf;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        return Mp4Box.typeToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
