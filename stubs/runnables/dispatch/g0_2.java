// Stands in for media3's Util.binarySearchCeil as an ad SDK's shaded copy names it (not served in that form).
package runnables.dispatch;

import java.util.Arrays;

public final class g0_2 {
    private g0_2() {
    }

    /** Index of the first element above value (the last equal one when inclusive), or array.length. */
    public static int b(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (++index < array.length && array[index] == value) {
        }
        return inclusive ? index - 1 : index;
    }
}
