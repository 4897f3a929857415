// Stands in for an obfuscated media3 track-selection helper (app's own media3 build, not in the served jar): k orders format values naturally.
package androidx.media3.exoplayer.trackselection;

import comparison.ValueOrder;

public final class p_2 {
    public static final ValueOrder k = new ValueOrder() {
        @Override
        @SuppressWarnings("unchecked")
        public int compare(Object left, Object right) {
            return ((Comparable<Object>) left).compareTo(right);
        }
    };

    private p_2() {
    }
}
