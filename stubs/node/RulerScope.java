/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the scope a node provides ruler values in. */
package node;

import java.util.HashMap;
import java.util.Map;

public class RulerScope {
    /** Where a node lies on the screen: packed offsets and sizes. */
    public static class Coordinates {
        public long rootOffset;
        public long packedSize;

        public long localToRoot(long local) {
            return rootOffset + local;
        }

        public long size() {
            return packedSize;
        }
    }

    /** Tracks the rectangles of the nodes on screen. */
    public static class RectTracker {
        public int refreshes;

        public void refresh() {
            refreshes++;
        }
    }

    public static class Owner {
        public final RectTracker rectTracker = new RectTracker();
    }

    public static class Node {
        public final Coordinates coordinates = new Coordinates();
        public final Owner owner = new Owner();

        public Coordinates coordinates() {
            return coordinates;
        }

        public Owner requireOwner() {
            return owner;
        }
    }

    public boolean active;
    public final Node node = new Node();
    /** Unset until first placed. */
    public long position = 9223372034707292159L;
    public long size;
    public final Map<Object, Integer> values = new HashMap<>();

    public void provideValue(Object ruler, int value) {
        values.put(ruler, value);
    }
}
