// Stands in for a shrunk Compose bring-into-view modifier node (not in the served Compose AARs): b tells whether it is attached, a is the view hosting it.
package c0;

import android.view.View;

public class y_2 {
    public final Node b = new Node();
    public View a;

    public static final class Node {
        public boolean o_2;
    }
}
