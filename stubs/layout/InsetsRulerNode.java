/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the node that provides the window inset rulers. */
package layout;

import java.util.ArrayList;
import java.util.List;

public class InsetsRulerNode {
    /** The ruler values held, by entry. */
    public static class RulerValues {
        public final List<Object> entries = new ArrayList<>();

        public int entryCount() {
            return entries.size();
        }
    }

    /** A growable array: the first size slots of content are used. */
    public static class Vector {
        public Object[] content = new Object[0];
        public int size;

        public boolean isNotEmpty() {
            return size != 0;
        }
    }

    public static class InsetsState {
        public final RulerValues rulerValues = new RulerValues();
        public final Vector cutoutRects = new Vector();
        public final List<Object> cutoutRulers = new ArrayList<>();
    }

    public final InsetsState insetsState = new InsetsState();
}
