package app.dispatch;

import java.util.Arrays;

/** Search and bounds helpers of the media code. */
public final class l0_2 {
    private l0_2() {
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

    /** The value kept within min and max. */
    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
