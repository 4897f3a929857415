/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the inset values of each ruler pair. */
package layout;

import java.util.HashMap;
import java.util.Map;

public class LayoutModifiers {
    public final Map<Object, Object> valueMap = new HashMap<>();
}
