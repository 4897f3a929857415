/* Stand-in for BidMachine rendering's colour parser (SDK not served). */
package colors;

import android.graphics.Color;

public final class ColorParser {
    private ColorParser() {
    }

    /** The colour of "#rrggbb", "#aarrggbb" or a colour name; null when absent or unreadable. */
    public static Integer parse(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
